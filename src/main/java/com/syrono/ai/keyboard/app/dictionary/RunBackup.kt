/*
 * Performs a Google Drive backup with smart merge for the dictionary backup card and mirrors the
 * outcome into Compose state holders and analytics. The backup call is capped at 30 seconds. On
 * success it shows a message, starts a status refresh in the given scope, invokes the optional
 * completion callback and clears the message after three seconds. Returned failures and thrown
 * exceptions both clear isBackupLoading and show an error, with exceptions mapped to timeout,
 * network or generic text.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState

import app.backup.BackupStatus
import app.backup.DriveBackupManager
import com.syrono.ai.keyboard.analytics.Analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException

suspend fun runBackup(
    scope: CoroutineScope,
    onBackupRestoreComplete: (() -> Unit)?,
    googleDriveBackupService: Lazy<DriveBackupManager>,
    isBackupLoading: MutableState<Boolean>,
    message: MutableState<String?>,
    messageType: MutableState<String?>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>
) {
    try {
        // Only the backup is bounded by the timeout. The status refresh launched afterwards is
        // not.
        withTimeout(30000) {
            googleDriveBackupService.value.performBackupWithSmartMerge(null, null)
        }.fold(
            onSuccess = {
                isBackupLoading.value = false
                message.value = "Backup completed successfully"
                messageType.value = "success"
                scope.launch {
                    // This runs concurrently in scope, so onBackupRestoreComplete below may fire
                    // before backupStatus and localAutoBackupEnabled hold the refreshed values.
                    backupStatus.value = googleDriveBackupService.value.getBackupStatus()
                    localAutoBackupEnabled.value = backupStatus.value?.isAutoBackupEnabled
                }
                onBackupRestoreComplete?.invoke()
                Analytics.track(
                    "dictionary_backup_complete",
                    mapOf(
                        "source" to "backup_card",
                        "message" to "Success"
                    )
                )
                // Clear success message after a short delay
                delay(3000)
                message.value = null
            },
            onFailure = { error ->
                isBackupLoading.value = false
                message.value = error.message ?: "Backup failed"
                messageType.value = "error"
                Analytics.track(
                    "dictionary_backup_failed",
                    mapOf(
                        "source" to "backup_card",
                        "error" to (message.value ?: "Unknown error")
                    )
                )
            }
        )
    } catch (e: Exception) {
        // This is reset before any rethrow, so a cancelled backup does not leave the loading flag
        // set.
        isBackupLoading.value = false
        // Only plain cancellation is rethrown here. A timeout is a CancellationException subclass,
        // but it is kept and reported as "Backup timed out".
        if (e is kotlinx.coroutines.CancellationException && e !is TimeoutCancellationException) throw e
        
        // Handle specific exceptions with better messages
        val errorMessage =
            when (e) {
                is TimeoutCancellationException -> {
                    "Backup timed out. Please try again."
                }
                else -> {
                    when {
                        // A null message makes this comparison false, which yields "Backup failed:
                        // Unknown error".
                        e.message?.contains("network", ignoreCase = true) == true -> {
                            "Network error. Check your connection and try again."
                        }
                        else -> "Backup failed: ${e.message ?: "Unknown error"}"
                    }
                }
            }

        message.value = errorMessage
        messageType.value = "error"

        // Unlike the success and failure events, this one records the exception's class name, for
        // example TimeoutCancellationException, alongside its raw message.
        Analytics.track(
            "dictionary_backup_exception",
            mapOf(
                "source" to "backup_card",
                "error_type" to e.javaClass.simpleName,
                "error_message" to (e.message ?: "Unknown error")
            )
        )
    }
}
