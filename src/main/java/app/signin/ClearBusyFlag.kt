package app.signin

import com.syrono.ai.keyboard.usecases.AppLaunchSyncer

/**
 * Runs the attribution sync. The `finally` guarantees
 * [AppLaunchSyncer.attributionSyncRunning] is always cleared even if the
 * attribution sync throws.
 */
internal class ClearBusyFlag(
    private val syncer: AppLaunchSyncer,
) {
    suspend fun run() {
        try {
            // Exceptions from the sync still reach the caller after the flag is cleared.
            syncer.syncAttribution()
        } finally {
            AppLaunchSyncer.attributionSyncRunning.set(false)
        }
    }
}
