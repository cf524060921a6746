/*
 * Holds the clipboard settings as PreferenceData objects under keys prefixed "clipboard__", built
 * once in the constructor from appPrefs and returned unchanged by the getters. Most switches
 * default to on, cleanUpOld defaults to off, and the two integer settings both default to 20.
 * Callers read or change values through the returned objects, since this class keeps no other
 * state.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;


/**
 * Preferences related to the clipboard
 */
public final class ClipboardPreferences {
    final AppPrefs appPrefs;

    public ClipboardPreferences(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Created and registered with appPrefs by hand. The remaining preferences go through
        // AppPrefs.booleanPref or AppPrefs.intPref instead.
        BooleanPreferenceData useInternalClipboardPref = new BooleanPreferenceData(appPrefs, "clipboard__use_internal_clipboard", true);
        appPrefs.register(useInternalClipboardPref);
        // Stored in a field typed as PreferenceData<Boolean>, so callers see it the same way as
        // the helper-built entries.
        useInternalClipboard = useInternalClipboardPref;
        syncToFloris = AppPrefs.booleanPref(appPrefs, "clipboard__sync_to_floris", true);
        syncToSystem = AppPrefs.booleanPref(appPrefs, "clipboard__sync_to_system", true);
        historyEnabled = AppPrefs.booleanPref(appPrefs, "clipboard__history_enabled", true);
        // cleanUpOld is the only clipboard switch that starts off; the next entry, cleanUpAfter,
        // defaults to 20 in a unit this class does not state.
        cleanUpOld = AppPrefs.booleanPref(appPrefs, "clipboard__clean_up_old", false);
        cleanUpAfter = AppPrefs.intPref(appPrefs, "clipboard__clean_up_after", 20);
        // limitHistorySize and maxHistorySize are separate entries, and this class does not apply
        // one to the other.
        limitHistorySize = AppPrefs.booleanPref(appPrefs, "clipboard__limit_history_size", true);
        // Stored as an Integer with no bounds applied in this class; 20 is only the starting
        // value.
        maxHistorySize = AppPrefs.intPref(appPrefs, "clipboard__max_history_size", 20);
        clearPrimaryClipDeletesLastItem = AppPrefs.booleanPref(appPrefs, "clipboard__clear_primary_clip_deletes_last_item", true);
        pinnedSectionExpanded = AppPrefs.booleanPref(appPrefs, "clipboard__pinned_section_expanded", true);
        // The only string entry in this class; it starts as an empty string.
        lastSyncedSystemClip = AppPrefs.stringPref(appPrefs, "clipboard__last_synced_system_clip", "");
    }

    /**
     * Holds the same object that was registered by hand in the constructor.
     */
    private final PreferenceData<Boolean> useInternalClipboard;

    public final PreferenceData<Boolean> getUseInternalClipboard() {
        return this.useInternalClipboard;
    }

    private final PreferenceData<Boolean> syncToFloris;

    public final PreferenceData<Boolean> getSyncToFloris() {
        return this.syncToFloris;
    }

    private final PreferenceData<Boolean> syncToSystem;

    public final PreferenceData<Boolean> getSyncToSystem() {
        return this.syncToSystem;
    }

    private final PreferenceData<Boolean> historyEnabled;

    public final PreferenceData<Boolean> getHistoryEnabled() {
        return this.historyEnabled;
    }

    private final PreferenceData<Boolean> cleanUpOld;

    public final PreferenceData<Boolean> getCleanUpOld() {
        return this.cleanUpOld;
    }

    private final PreferenceData<Integer> cleanUpAfter;

    public final PreferenceData<Integer> getCleanUpAfter() {
        return this.cleanUpAfter;
    }

    private final PreferenceData<Boolean> limitHistorySize;

    public final PreferenceData<Boolean> getLimitHistorySize() {
        return this.limitHistorySize;
    }

    private final PreferenceData<Integer> maxHistorySize;

    public final PreferenceData<Integer> getMaxHistorySize() {
        return this.maxHistorySize;
    }

    private final PreferenceData<Boolean> clearPrimaryClipDeletesLastItem;

    public final PreferenceData<Boolean> getClearPrimaryClipDeletesLastItem() {
        return this.clearPrimaryClipDeletesLastItem;
    }

    private final PreferenceData<Boolean> pinnedSectionExpanded;

    public final PreferenceData<Boolean> getPinnedSectionExpanded() {
        return this.pinnedSectionExpanded;
    }

    private final PreferenceData<String> lastSyncedSystemClip;
    public final PreferenceData<String> getLastSyncedSystemClip() {
        return this.lastSyncedSystemClip;
    }
}
