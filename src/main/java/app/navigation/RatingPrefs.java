package app.navigation;

import xb.p_2;

/**
 * Rating-prompt preferences, each under a fixed key in appPrefs. Renaming a key strands the value
 * already stored under the old one.
 */
public final class RatingPrefs {
    final AppPrefs appPrefs;
    private final p_2 inAppRatingGiven;
    private final p_2 lastShownSyroNoRatingTimestamp;
    private final p_2 lastShownPlayStoreRatingTimestamp;
    private final p_2 syroNoScore;

    public RatingPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Stored as an int with default 0.
        this.inAppRatingGiven = AppPrefs.intPref(appPrefs, "rating_given_on_clever_type", 0);
        // Both timestamps default to 0L when nothing has been recorded.
        this.lastShownSyroNoRatingTimestamp = AppPrefs.longPref(appPrefs, "last_shown_clever_type_rating_timestamp", 0L);
        this.lastShownPlayStoreRatingTimestamp = AppPrefs.longPref(appPrefs, "last_shown_play_store_rating_timestamp", 0L);
        this.syroNoScore = AppPrefs.intPref(appPrefs, "syrono_score", 0);
    }

    public final p_2 getSyroNoScore() {
        return this.syroNoScore;
    }

    public final p_2 getInAppRatingGiven() {
        return this.inAppRatingGiven;
    }

    public final p_2 getLastShownSyroNoRatingTimestamp() {
        return this.lastShownSyroNoRatingTimestamp;
    }

    public final p_2 getLastShownPlayStoreRatingTimestamp() {
        return this.lastShownPlayStoreRatingTimestamp;
    }
}
