package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState
import app.backup.BackupStatus
import app.backup.DriveBackupManager
import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * Loads the backup status into the given states. Any exception, including the timeout, ends with
 * isStatusLoading false and an error message; any other cancellation is rethrown without one.
 */
suspend fun loadBackupStatus(
    isStatusLoading: MutableState<Boolean>,
    googleDriveBackupService: Lazy<DriveBackupManager>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>,
    message: MutableState<String?>,
    messageType: MutableState<String?>,
) {
    try {
        isStatusLoading.value = true

        // Fetch the status with a timeout
        val status = withTimeout(10_000) { // 10 second timeout
            fetchBackupStatus(googleDriveBackupService)
        }
        backupStatus.value = status
        // The loading flag is cleared before the debug and analytics calls, so the UI does not
        // wait on them.
        isStatusLoading.value = false

        // Update local auto backup enabled state based on status
        backupStatus.value?.let { localAutoBackupEnabled.value = it.isAutoBackupEnabled }

        // Debug logging
        val authStatus = googleDriveBackupService.value.getAuthStatusReport()
        Timber.d("Google Drive Auth Status: $authStatus")

        // Track backup status check (only if status was loaded)
        backupStatus.value?.let { status ->
            Analytics.track(
                "dictionary_backup_status_checked",
                mapOf(
                    "is_signed_in" to status.isSignedIn,
                    "auto_backup_enabled" to status.isAutoBackupEnabled,
                    "days_since_last_export" to status.getDaysSinceLastExport(),
                    "has_previous_backup" to (status.lastExportTime > 0)
                )
            )
        }
    } catch (e: Exception) {
        isStatusLoading.value = false
        if (e is CancellationException && e !is TimeoutCancellationException) throw e
        message.value = "Failed to load backup status"
        messageType.value = "error"
        Timber.e(e, "Failed to load backup status")
    }
}
