package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;


/**
 * Rating-prompt preferences, each under a fixed key in appPrefs. Renaming a key strands the value
 * already stored under the old one.
 */
public final class RatingPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<Integer> inAppRatingGiven;
    private final PreferenceData<Long> lastShownSyroNoRatingTimestamp;
    private final PreferenceData<Long> lastShownPlayStoreRatingTimestamp;
    private final PreferenceData<Integer> syroNoScore;

    public RatingPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Stored as an int with default 0.
        this.inAppRatingGiven = AppPrefs.intPref(appPrefs, "rating_given_on_clever_type", 0);
        // Both timestamps default to 0L when nothing has been recorded.
        this.lastShownSyroNoRatingTimestamp = AppPrefs.longPref(appPrefs, "last_shown_clever_type_rating_timestamp", 0L);
        this.lastShownPlayStoreRatingTimestamp = AppPrefs.longPref(appPrefs, "last_shown_play_store_rating_timestamp", 0L);
        this.syroNoScore = AppPrefs.intPref(appPrefs, "syrono_score", 0);
    }

    public final PreferenceData<Integer> getSyroNoScore() {
        return this.syroNoScore;
    }

    public final PreferenceData<Integer> getInAppRatingGiven() {
        return this.inAppRatingGiven;
    }

    public final PreferenceData<Long> getLastShownSyroNoRatingTimestamp() {
        return this.lastShownSyroNoRatingTimestamp;
    }

    public final PreferenceData<Long> getLastShownPlayStoreRatingTimestamp() {
        return this.lastShownPlayStoreRatingTimestamp;
    }
}
