/*
 * Groups three AI-task preferences from the owning AppPrefs: a seen flag defaulting to false and
 * two strings defaulting to empty. Each is built once in the constructor and handed out unchanged
 * by its getter.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;


public final class AiTaskSyncState {

    final AppPrefs this$0;

    private final PreferenceData<Boolean> isSeenAlready;

    private final PreferenceData<String> lastSyncedUid;
    private final PreferenceData<String> pendingMirrorCreatedIds;

    public AiTaskSyncState(AppPrefs appPrefs) {
        this.this$0 = appPrefs;
        // The seen flag is built directly, so it is passed to appPrefs.register before being
        // stored. The two strings instead come from the AppPrefs.stringPref helper.
        BooleanPreferenceData seenPreference = new BooleanPreferenceData(appPrefs, "is_ai_task_seen_already", false);
        appPrefs.register(seenPreference);
        this.isSeenAlready = seenPreference;
        this.lastSyncedUid = AppPrefs.stringPref(appPrefs, "ai_task_last_synced_uid", "");
        this.pendingMirrorCreatedIds = AppPrefs.stringPref(appPrefs, "ai_task_pending_mirror_created_ids", "");
    }

    public final PreferenceData<Boolean> getIsSeenAlready() {
        return this.isSeenAlready;
    }

    public final PreferenceData<String> getLastSyncedUid() {
        return this.lastSyncedUid;
    }

    public final PreferenceData<String> getPendingMirrorCreatedIds() {
        return this.pendingMirrorCreatedIds;
    }
}
