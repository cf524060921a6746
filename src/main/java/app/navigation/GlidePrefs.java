/*
 * Holds the glide-typing preferences on the shared AppPrefs under glide__ keys. There are four
 * boolean switches: the feature itself, its trail, its preview and a backspace behavior. There are
 * also two integer timings. Every getter hands out the preference object rather than its current
 * value.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;


public final class GlidePrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<Boolean> enabled;
    private final PreferenceData<Boolean> immediateBackspaceDeletesWord;
    private final PreferenceData<Integer> previewRefreshDelay;
    private final PreferenceData<Boolean> showPreview;
    private final PreferenceData<Boolean> showTrail;
    private final PreferenceData<Integer> trailDuration;

    public GlidePrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // This flag is built as a BooleanPreferenceData and registered on appPrefs by hand instead
        // of through the booleanPref helper. The field is assigned only after register returns.
        BooleanPreferenceData enabledPref = new BooleanPreferenceData(appPrefs, "glide__enabled", true);
        appPrefs.register(enabledPref);
        this.enabled = enabledPref;
        this.showTrail = AppPrefs.booleanPref(appPrefs, "glide__show_trail", true);
        // The field is named trailDuration but is stored under glide__trail_fade_duration, so the
        // key must stay as it is to keep saved values. It defaults to 200, and the preview refresh
        // delay below defaults to 150.
        this.trailDuration = AppPrefs.intPref(appPrefs, "glide__trail_fade_duration", 200);
        this.showPreview = AppPrefs.booleanPref(appPrefs, "glide__show_preview", true);
        this.previewRefreshDelay = AppPrefs.intPref(appPrefs, "glide__preview_refresh_delay", 150);
        this.immediateBackspaceDeletesWord = AppPrefs.booleanPref(appPrefs, "glide__immediate_backspace_deletes_word", true);
    }

    public final PreferenceData<Boolean> getEnabled() {
        return this.enabled;
    }

    public final PreferenceData<Boolean> getImmediateBackspaceDeletesWord() {
        return this.immediateBackspaceDeletesWord;
    }

    public final PreferenceData<Integer> getPreviewRefreshDelay() {
        return this.previewRefreshDelay;
    }

    public final PreferenceData<Boolean> getShowPreview() {
        return this.showPreview;
    }

    public final PreferenceData<Boolean> getShowTrail() {
        return this.showTrail;
    }

    public final PreferenceData<Integer> getTrailDuration() {
        return this.trailDuration;
    }
}
