package app.navigation;

import datastore.BooleanPref;
import datastore.Pref;
import helpers.PrefFactory;

/**
 * Preferences related to the clipboard
 */
public final class ClipboardPreferences {
    final AppPrefs appPrefs;

    /**
     * Builds every clipboard preference once. The getters hand out these same instances, so all
     * callers share them.
     */
    public ClipboardPreferences(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Created and registered with appPrefs by hand. The remaining preferences go through
        // PrefFactory.booleanPref or AppPrefs.intPref instead.
        BooleanPref useInternalClipboardPref = new BooleanPref(appPrefs, "clipboard__use_internal_clipboard", true);
        appPrefs.register(useInternalClipboardPref);
        useInternalClipboard = useInternalClipboardPref;
        syncToFloris = PrefFactory.booleanPref(appPrefs, "clipboard__sync_to_floris", true);
        syncToSystem = PrefFactory.booleanPref(appPrefs, "clipboard__sync_to_system", true);
        historyEnabled = PrefFactory.booleanPref(appPrefs, "clipboard__history_enabled", true);
        // Old-item cleanup defaults to off while the history size limit defaults to on.
        // cleanUpAfter and maxHistorySize both default to 20.
        cleanUpOld = PrefFactory.booleanPref(appPrefs, "clipboard__clean_up_old", false);
        // No range check happens in this class, so zero or negative values pass through as stored.
        cleanUpAfter = AppPrefs.intPref(appPrefs, "clipboard__clean_up_after", 20);
        limitHistorySize = PrefFactory.booleanPref(appPrefs, "clipboard__limit_history_size", true);
        maxHistorySize = AppPrefs.intPref(appPrefs, "clipboard__max_history_size", 20);
        clearPrimaryClipDeletesLastItem = PrefFactory.booleanPref(appPrefs, "clipboard__clear_primary_clip_deletes_last_item", true);
        pinnedSectionExpanded = PrefFactory.booleanPref(appPrefs, "clipboard__pinned_section_expanded", true);
        lastSyncedSystemClip = AppPrefs.stringPref(appPrefs, "clipboard__last_synced_system_clip", "");
    }

    private final Pref useInternalClipboard;

    public final Pref getUseInternalClipboard() {
        return this.useInternalClipboard;
    }

    private final Pref syncToFloris;

    public final Pref getSyncToFloris() {
        return this.syncToFloris;
    }

    private final Pref syncToSystem;

    public final Pref getSyncToSystem() {
        return this.syncToSystem;
    }

    private final Pref historyEnabled;

    public final Pref getHistoryEnabled() {
        return this.historyEnabled;
    }

    private final Pref cleanUpOld;

    public final Pref getCleanUpOld() {
        return this.cleanUpOld;
    }

    private final Pref cleanUpAfter;

    public final Pref getCleanUpAfter() {
        return this.cleanUpAfter;
    }

    private final Pref limitHistorySize;

    public final Pref getLimitHistorySize() {
        return this.limitHistorySize;
    }

    private final Pref maxHistorySize;

    public final Pref getMaxHistorySize() {
        return this.maxHistorySize;
    }

    private final Pref clearPrimaryClipDeletesLastItem;

    public final Pref getClearPrimaryClipDeletesLastItem() {
        return this.clearPrimaryClipDeletesLastItem;
    }

    private final Pref pinnedSectionExpanded;

    public final Pref getPinnedSectionExpanded() {
        return this.pinnedSectionExpanded;
    }

    private final Pref lastSyncedSystemClip;
    public final Pref getLastSyncedSystemClip() {
        return this.lastSyncedSystemClip;
    }
}
