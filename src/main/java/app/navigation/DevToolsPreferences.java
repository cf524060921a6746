/*
 * Collects the developer-tool switches: the constructor creates one Boolean preference per option
 * from appPrefs under a "devtools__" key, and each getter returns that object. The master enabled
 * switch and the six display options are separate entries, and nothing in this class makes the
 * display options depend on enabled.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;


/**
 * Development preferences
 */
public final class DevToolsPreferences {
    final AppPrefs appPrefs;

    /**
     * All development options default to false. enabled is built and registered with appPrefs by
     * hand, the rest through AppPrefs.booleanPref.
     */
    public DevToolsPreferences(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Created before the other entries, and the field keeps the very object that was
        // registered.
        BooleanPreferenceData enabledPref = new BooleanPreferenceData(appPrefs, "devtools__enabled", false);
        appPrefs.register(enabledPref);
        enabled = enabledPref;
        showHeapMemoryStats = AppPrefs.booleanPref(appPrefs, "devtools__show_heap_memory_stats", false);
        showPrimaryClip = AppPrefs.booleanPref(appPrefs, "devtools__show_primary_clip", false);
        showInputStateOverlay = AppPrefs.booleanPref(appPrefs, "devtools__show_input_state_overlay", false);
        showSpellingOverlay = AppPrefs.booleanPref(appPrefs, "devtools__show_spelling_overlay", false);
        // The key is "devtools__show_touch_boundaries", without the "Key" of the field name, so
        // match saved data by the key.
        showKeyTouchBoundaries = AppPrefs.booleanPref(appPrefs, "devtools__show_touch_boundaries", false);
        showDragAndDropHelpers = AppPrefs.booleanPref(appPrefs, "devtools__show_drag_and_drop_helpers", false);
    }

    /**
     * Master developer switch; on its own it does not change any of the display options below.
     */
    private final PreferenceData<Boolean> enabled;

    public final PreferenceData<Boolean> getEnabled() {
        return this.enabled;
    }

    //region Stats and additions shown on screen
    private final PreferenceData<Boolean> showHeapMemoryStats;

    /**
     * Returns the preference object itself, not a snapshot of its current value.
     */
    public final PreferenceData<Boolean> getShowHeapMemoryStats() {
        return this.showHeapMemoryStats;
    }

    private final PreferenceData<Boolean> showPrimaryClip;

    public final PreferenceData<Boolean> getShowPrimaryClip() {
        return this.showPrimaryClip;
    }

    private final PreferenceData<Boolean> showInputStateOverlay;

    public final PreferenceData<Boolean> getShowInputStateOverlay() {
        return this.showInputStateOverlay;
    }

    private final PreferenceData<Boolean> showSpellingOverlay;

    public final PreferenceData<Boolean> getShowSpellingOverlay() {
        return this.showSpellingOverlay;
    }

    private final PreferenceData<Boolean> showKeyTouchBoundaries;

    public final PreferenceData<Boolean> getShowKeyTouchBoundaries() {
        return this.showKeyTouchBoundaries;
    }

    private final PreferenceData<Boolean> showDragAndDropHelpers;

    public final PreferenceData<Boolean> getShowDragAndDropHelpers() {
        return this.showDragAndDropHelpers;
    }
    //endregion
}
