/*
 * Completes a Google Drive sign-in and writes the outcome into the caller's Compose state. The
 * auth step runs under a 15-second limit. On success the code refreshes backup status, runs a
 * restore and shows the text it returns. A failure or an exception sets an error message instead,
 * and each path logs an analytics event tagged with the user type.
 */
package app.dictionary.ui

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.backup.BackupStatus
import app.backup.DriveBackupManager

internal suspend fun DriveAuthFlow(
    driveBackupManager: DriveBackupManager,
    userType: String,
    restoreAfterSignIn: suspend () -> String?,
    result: StoredResult,
    isAuthenticating: MutableState<Boolean>,
    messageType: MutableState<String>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>,
    message: MutableState<String?>
) {
    try {
        // The 15-second limit covers only the auth call; the status refresh and restoreAfterSignIn
        // below run without it.
        kotlinx.coroutines.withTimeout(15000L) {
            handleDriveAuthCoroutine<Unit>(driveBackupManager) { result.getOrThrow() }
        }.let { authResult ->
            isAuthenticating.value = false

            if (authResult.isSuccess) {
                messageType.value = "success"

                // Update status after successful Drive auth
                backupStatus.value = driveBackupManager.runBackgroundTask()
                localAutoBackupEnabled.value = backupStatus.value?.isAutoBackupEnabled

                AnalyticsFacade.trackEvent(
                    "dictionary_backup_drive_auth_success",
                    mapOf("user_type" to userType)
                )

                // Whatever restoreAfterSignIn returns, including null, replaces the message, and
                // the auto-clear below runs only if messageType still reads success afterwards.
                message.value = restoreAfterSignIn()

                // Clear message after delay for authenticated users
                if (messageType.value == "success") {
                    kotlinx.coroutines.delay(3000)
                    message.value = null
                }
            } else {
                message.value = "Failed to connect to Google Drive. Please try again."
                messageType.value = "error"
                AnalyticsFacade.trackEvent(
                    "dictionary_backup_drive_auth_failed",
                    mapOf("user_type" to userType)
                )
            }
        }
    } catch (e: Exception) {
        isAuthenticating.value = false
        // isAuthenticating is reset before this check, so plain cancellation still clears it
        // before being rethrown; timeouts fall through to the message below.
        if (e is kotlinx.coroutines.CancellationException && e !is kotlinx.coroutines.TimeoutCancellationException) throw e

        // A non-timeout error counts as a network error when its message contains "network" in any
        // letter case; otherwise the raw exception message is shown.
        message.value = if (e is kotlinx.coroutines.TimeoutCancellationException) {
            "Authentication timed out. Please try again."
        } else if (e.message?.contains("network", ignoreCase = true) == true) {
            "Network error. Check your connection and try again."
        } else {
            "Authentication failed: ${e.message ?: "Unknown error"}"
        }
        messageType.value = "error"

        AnalyticsFacade.trackEvent(
            "dictionary_backup_auth_exception",
            mapOf(
                "user_type" to userType,
                "error_type" to e::class.java.simpleName,
                "error_message" to (e.message ?: "Unknown error")
            )
        )
    }
}
