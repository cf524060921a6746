/*
 * Runs a Drive backup with smart merge and writes its progress and outcome into Compose state
 * holders owned by the caller. Progress text streams in while the backup runs. On failure the code
 * sets an error message; on success it builds a count-based summary, refreshes backup status in a
 * separate coroutine, notifies the caller and clears the message after three seconds. Every
 * outcome is logged as an analytics event.
 */
package app.dictionary.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.backup.BackupStatus
import app.backup.DriveBackupManager
import kotlinx.coroutines.launch

internal suspend fun BackupRunner(
    driveBackupManager: DriveBackupManager,
    context: Context,
    scope: kotlinx.coroutines.CoroutineScope,
    onBackupRestoreComplete: (() -> Unit)?,
    backupProgressText: MutableState<String?>,
    isBackupLoading: MutableState<Boolean>,
    message: MutableState<String?>,
    messageType: MutableState<String>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>
) {
    try {
        // Suspends until the backup finishes, while onProgress writes each progress string
        // straight into observed state.
        val result = driveBackupManager.performBackupWithSmartMerge(
            180000L,
            onProgress = { text -> backupProgressText.value = text }
        )

        // Loading is cleared before the result is inspected, so both the failure and the success
        // paths leave it false.
        isBackupLoading.value = false

        // Clear progress
        backupProgressText.value = null

        val restoreResult = result.getOrNull()
        if (restoreResult == null) {
            val error = result.exceptionOrNull()
            // The fallback string covers a result that succeeded with a null value, where there is
            // no exception to describe.
            message.value = if (error != null) {
                app.compose.util.AppHelpers.getErrorMessage(error, context, com.example.analyzer2.R.string.backup_failed)
            } else {
                context.getString(com.example.analyzer2.R.string.backup_failed)
            }
            messageType.value = "error"

            AnalyticsFacade.trackEvent(
                "dictionary_backup_failed",
                mapOf(
                    "source" to "backup_card",
                    "error" to (message.value ?: "Unknown error")
                )
            )
            return
        }

        // Backup succeeded
        val resources = context.resources
        // The count is passed twice: once to pick the plural form and once as the format argument.
        val successText = resources.getQuantityString(
            com.example.analyzer2.R.plurals.backup_done_with_count,
            restoreResult.wordsBackedUp,
            restoreResult.wordsBackedUp
        ).let { baseText ->
            when {
                // A restored count replaces the base text and takes priority over removals. For
                // example, 10 backed up, 0 restored and 2 removed gives the base text, a space and
                // the removed text, while 3 restored shows only the restored text.
                restoreResult.wordsRestored > 0 -> {
                    resources.getQuantityString(
                        com.example.analyzer2.R.plurals.backup_done_restored_count,
                        restoreResult.wordsRestored,
                        restoreResult.wordsRestored
                    )
                }
                restoreResult.wordsRemoved > 0 -> {
                    "$baseText ${resources.getQuantityString(
                        com.example.analyzer2.R.plurals.backup_done_removed_count,
                        restoreResult.wordsRemoved,
                        restoreResult.wordsRemoved
                    )}"
                }
                else -> baseText
            }
        }

        message.value = successText
        messageType.value = "success"

        // Update status after successful backup
        scope.launch {
            // This runs in the caller's scope without being awaited, so onBackupRestoreComplete
            // and the analytics call go ahead before the status refresh completes.
            backupStatus.value = driveBackupManager.runBackgroundTask()
            localAutoBackupEnabled.value = backupStatus.value?.isAutoBackupEnabled
        }
        onBackupRestoreComplete?.invoke()

        AnalyticsFacade.trackEvent(
            "dictionary_backup_complete",
            mapOf(
                "source" to "backup_card",
                "words_restored" to restoreResult.wordsRestored.toString(),
                "words_removed" to restoreResult.wordsRemoved.toString(),
                "words_backed_up" to restoreResult.wordsBackedUp.toString(),
                "had_remote_backup" to restoreResult.hadRemoteBackup.toString()
            )
        )

        // Auto-dismiss success after 3 seconds
        kotlinx.coroutines.delay(3000)
        message.value = null

    } catch (e: Exception) {
        // RESET LOADING STATE AND PROGRESS
        isBackupLoading.value = false
        backupProgressText.value = null

        // TimeoutCancellationException is a CancellationException, so it is excluded here and
        // shown as a timeout message. Other cancellations, including one during the three-second
        // delay, propagate after loading is reset.
        if (e is kotlinx.coroutines.CancellationException && e !is kotlinx.coroutines.TimeoutCancellationException) throw e

        message.value = if (e is kotlinx.coroutines.TimeoutCancellationException) {
            context.getString(com.example.analyzer2.R.string.backup_timed_out)
        } else {
            // Handle other errors
            app.compose.util.AppHelpers.getErrorMessage(e, context, com.example.analyzer2.R.string.backup_failed)
        }
        messageType.value = "error"

        AnalyticsFacade.trackEvent(
            "dictionary_backup_exception",
            mapOf(
                "source" to "backup_card",
                "error_type" to e::class.java.simpleName,
                "error_message" to (e.message ?: "Unknown error")
            )
        )
    }
}
