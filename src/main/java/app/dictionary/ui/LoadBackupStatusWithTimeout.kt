/*
 * Loads the Drive backup status into Compose state, raising a loading flag around the request,
 * then copies the auto-backup setting to local state, logs the auth report and records an
 * analytics event where a previous backup means lastExportTime above 0. A null status skips the
 * local setting and the event.
 */
package app.dictionary.ui

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.backup.BackupStatus
import app.backup.DriveBackupManager
import app.logging.Logger2
import jc.M

private suspend fun loadBackupStatusWithTimeout(
    driveBackupManager: DriveBackupManager,
    isStatusLoading: MutableState<Boolean>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>,
    message: MutableState<String?>,
    messageType: MutableState<String?>,
) {
    // Any exception from here on, even after loading has finished, clears the loading flag and
    // posts an error message of type "error".
    try {
        isStatusLoading.value = true
        // Status request is bounded to 10 seconds
        val status = M(10000L) { driveBackupManager.getBackupStatus() }
        backupStatus.value = status
        // The flag is cleared here only on success; the catch block clears it on failure.
        isStatusLoading.value = false

        // Update local auto-backup state from loaded status
        backupStatus.value?.let { localAutoBackupEnabled.value = it.isAutoBackupEnabled }

        val authStatusReport = driveBackupManager.authStatusReport
        Logger2.debug("Google Drive Auth Status: $authStatusReport")

        // Track backup status check
        backupStatus.value?.let { status ->
            AnalyticsFacade.trackEvent(
                "dictionary_backup_status_checked",
                mapOf(
                    "is_signed_in" to status.isSignedIn,
                    "auto_backup_enabled" to status.isAutoBackupEnabled,
                    "days_since_last_export" to status.daysSinceLastExport,
                    "has_previous_backup" to (status.lastExportTime > 0),
                ),
            )
        }
    } catch (e: Exception) {
        isStatusLoading.value = false
        message.value = "Failed to load backup status"
        messageType.value = "error"
        Logger2.error(e, "Failed to load backup status")
    }
}
