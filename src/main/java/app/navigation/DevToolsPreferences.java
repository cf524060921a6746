package app.navigation;

import datastore.BooleanPref;
import datastore.Pref;
import helpers.PrefFactory;

/**
 * Development preferences
 */
public final class DevToolsPreferences {
    final AppPrefs appPrefs;

    /**
     * All development options default to false. enabled is built and registered with appPrefs by
     * hand, the rest through PrefFactory.
     */
    public DevToolsPreferences(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        BooleanPref enabledPref = new BooleanPref(appPrefs, "devtools__enabled", false);
        appPrefs.register(enabledPref);
        enabled = enabledPref;
        // Each display option keeps its own value. Turning enabled off does not reset them here.
        showHeapMemoryStats = PrefFactory.booleanPref(appPrefs, "devtools__show_heap_memory_stats", false);
        showPrimaryClip = PrefFactory.booleanPref(appPrefs, "devtools__show_primary_clip", false);
        showInputStateOverlay = PrefFactory.booleanPref(appPrefs, "devtools__show_input_state_overlay", false);
        showSpellingOverlay = PrefFactory.booleanPref(appPrefs, "devtools__show_spelling_overlay", false);
        // The field name differs from the key "devtools__show_touch_boundaries". The key string
        // identifies the stored value, so keep it unchanged when renaming the field.
        showKeyTouchBoundaries = PrefFactory.booleanPref(appPrefs, "devtools__show_touch_boundaries", false);
        showDragAndDropHelpers = PrefFactory.booleanPref(appPrefs, "devtools__show_drag_and_drop_helpers", false);
    }

    private final Pref enabled;

    public final Pref getEnabled() {
        return this.enabled;
    }

    //region Stats and additions shown on screen
    private final Pref showHeapMemoryStats;

    public final Pref getShowHeapMemoryStats() {
        return this.showHeapMemoryStats;
    }

    private final Pref showPrimaryClip;

    public final Pref getShowPrimaryClip() {
        return this.showPrimaryClip;
    }

    private final Pref showInputStateOverlay;

    public final Pref getShowInputStateOverlay() {
        return this.showInputStateOverlay;
    }

    private final Pref showSpellingOverlay;

    public final Pref getShowSpellingOverlay() {
        return this.showSpellingOverlay;
    }

    private final Pref showKeyTouchBoundaries;

    public final Pref getShowKeyTouchBoundaries() {
        return this.showKeyTouchBoundaries;
    }

    private final Pref showDragAndDropHelpers;

    public final Pref getShowDragAndDropHelpers() {
        return this.showDragAndDropHelpers;
    }
    //endregion
}
