package app.navigation;

import datastore.BooleanPref;
import datastore.Pref;
import util.PrefFactory;

public final class GlidePrefs {
    final AppPrefs appPrefs;
    private final Pref enabled;
    private final Pref immediateBackspaceDeletesWord;
    private final Pref previewRefreshDelay;
    private final Pref showPreview;
    private final Pref showTrail;
    private final Pref trailDuration;

    /**
     * Every boolean glide option defaults to on. Only the two int prefs carry tuning values.
     */
    public GlidePrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Built and registered by hand. The other prefs go through the factory helpers.
        BooleanPref enabledPref = new BooleanPref(appPrefs, "glide__enabled", true);
        appPrefs.registerPref(enabledPref);
        this.enabled = enabledPref;
        this.showTrail = PrefFactory.booleanPref(appPrefs, "glide__show_trail", true);
        // Trail fade defaults to 200 and preview refresh to 150, in the same unit their readers
        // use.
        this.trailDuration = AppPrefs.intPref(appPrefs, "glide__trail_fade_duration", 200);
        this.showPreview = PrefFactory.booleanPref(appPrefs, "glide__show_preview", true);
        this.previewRefreshDelay = AppPrefs.intPref(appPrefs, "glide__preview_refresh_delay", 150);
        this.immediateBackspaceDeletesWord = PrefFactory.booleanPref(appPrefs, "glide__immediate_backspace_deletes_word", true);
    }

    public final Pref getEnabled() {
        return this.enabled;
    }

    public final Pref getImmediateBackspaceDeletesWord() {
        return this.immediateBackspaceDeletesWord;
    }

    public final Pref getPreviewRefreshDelay() {
        return this.previewRefreshDelay;
    }

    public final Pref getShowPreview() {
        return this.showPreview;
    }

    public final Pref getShowTrail() {
        return this.showTrail;
    }

    public final Pref getTrailDuration() {
        return this.trailDuration;
    }
}
