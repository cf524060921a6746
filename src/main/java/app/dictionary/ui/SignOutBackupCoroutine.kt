/*
 * Signs out of Drive backup, sets a success or error message and records a matching analytics
 * event; the status refresh is launched in the given scope and finishes after this function
 * returns.
 */
package app.dictionary.ui

import app.analytics2.AnalyticsFacade
import app.backup.BackupStatus
import app.backup.DriveBackupManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun signOutBackupCoroutine(
    driveBackupManager: DriveBackupManager,
    scope: CoroutineScope,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>,
    message: MutableState<String?>,
    messageType: MutableState<String?>,
) {
    runCatching {
        driveBackupManager.signOut()
        // Launched work runs outside runCatching, so a failed refresh does not become the error
        // message, and the success message is set before the refresh ends.
        scope.launch {
            backupStatus.value = driveBackupManager.getBackupStatus()
            localAutoBackupEnabled.value = backupStatus.value?.isAutoBackupEnabled
        }
        message.value = "Signed out successfully."
        messageType.value = "success"

        AnalyticsFacade.trackEvent(
            "dictionary_backup_signout_success",
            mapOf("source" to "backup_card"),
        )
    }.onFailure { error ->
        message.value = "Failed to sign out. Please try again."
        messageType.value = "error"

        // The event reports "Unknown error" when the failure carries no message.
        AnalyticsFacade.trackEvent(
            "dictionary_backup_signout_failed",
            mapOf(
                "error_message" to (error.message ?: "Unknown error"),
                "error_type" to error.javaClass.simpleName,
            ),
        )
    }
}
