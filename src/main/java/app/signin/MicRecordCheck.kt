package app.signin

import app.navigation.DatastoreLoadGuard3
import app.navigation.RecordAudioPermission

/**
 * Cold-launch mic-permission check. Waits up to 10 s for the layout
 * preference to load, then refreshes the permission state; any error
 * from the refresh is ignored.
 */
internal class MicRecordCheck(
    private val syncer: AppLaunchSyncer,
) {
    suspend fun run() {
        // The permission check runs only when awaitPrefs returns true within the 10_000 ms limit.
        if (DatastoreLoadGuard3.awaitPrefs(
                tag = "app_launch_mic_record",
                prefs = arrayOf(syncer.prefs.internal.expandedLayoutMode),
                10_000L,
            )
        ) {
            // The result is discarded, so a failed refresh never fails the launch.
            runCatching {
                RecordAudioPermission.checkPermissionState(syncer.context)
            }
        }
    }
}
