package app.navigation;

import preferences.BooleanPreference;
import preferences.Pref;

public final class AiTaskSyncState {

    final AppPrefs this$0;

    private final Pref isSeenAlready;

    private final Pref lastSyncedUid;
    private final Pref pendingMirrorCreatedIds;

    public AiTaskSyncState(AppPrefs appPrefs) {
        this.this$0 = appPrefs;
        // Unlike the string entries below, this one is constructed here and passed to
        // registerPreference explicitly.
        BooleanPreference seenPreference = new BooleanPreference(appPrefs, "is_ai_task_seen_already", false);
        appPrefs.registerPreference(seenPreference);
        this.isSeenAlready = seenPreference;
        // Both strings default to empty, which is what readers get before anything is stored under
        // these keys.
        this.lastSyncedUid = AppPrefs.stringPreference(appPrefs, "ai_task_last_synced_uid", "");
        this.pendingMirrorCreatedIds = AppPrefs.stringPreference(appPrefs, "ai_task_pending_mirror_created_ids", "");
    }

    public final Pref getIsSeenAlready() {
        return this.isSeenAlready;
    }

    public final Pref getLastSyncedUid() {
        return this.lastSyncedUid;
    }

    public final Pref getPendingMirrorCreatedIds() {
        return this.pendingMirrorCreatedIds;
    }
}
