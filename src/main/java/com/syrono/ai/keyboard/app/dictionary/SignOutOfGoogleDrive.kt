package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState
import app.backup.BackupStatus
import app.backup.DriveBackupManager
import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sign out of google drive.
 */
fun signOutOfGoogleDrive(
    scope: CoroutineScope,
    googleDriveBackupService: Lazy<DriveBackupManager>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>,
    message: MutableState<String?>,
    messageType: MutableState<String?>
) {
    try {
        // Signs the Google client out and drops the account and Drive client, along with the backup
        // preferences (auto-backup, last export and import) and the deletion log.
        googleDriveBackupService.value.signOut()
        // Refresh the status in a coroutine
        scope.launch {
            // Launched without waiting for the sign-out task, so the status may be read before
            // sign-out completes.
            refreshAutoBackupStatusAfterSignOut(googleDriveBackupService, backupStatus, localAutoBackupEnabled)
        }
        // Success is reported once sign-out is requested.
        message.value = "Signed out successfully."
        messageType.value = "success"
        // Track successful sign out
        Analytics.track(
            "dictionary_backup_signout_success", mapOf(
                "source" to "backup_card"
            )
        )
    } catch (e: Throwable) {
        message.value = "Failed to sign out. Please try again."
        messageType.value = "error"
        // Track sign out failure
        Analytics.track(
            "dictionary_backup_signout_failed", mapOf(
                "error_message" to (e.message ?: "Unknown error"),
                "error_type" to e.javaClass.simpleName
            )
        )
    }
}
