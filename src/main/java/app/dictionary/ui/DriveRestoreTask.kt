/*
 * Runs a Drive restore as a suspending call and turns its outcome into a message for the caller to
 * show. It raises a loading flag and progress text, calls runLockedBackup with a 180-second limit,
 * and updates the text as progress events arrive. It clears both values once the call ends.
 * Failures become analytics events, and an "error" value in messageType, together with a timeout
 * or error string. On success it logs the counts and, if any words changed, refreshes the backup
 * status and runs the completion callback. It then returns a plural message chosen from those
 * counts.
 */
package app.dictionary.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.backup.BackupStatus
import app.backup.BackupStatusEvent
import app.backup.DriveBackupManager
import app.backup.StringIds
import app.backup.StringResources
import app.compose.util.getErrorMessage
import app.sync2.ApiErrors
import com.syrono.ai.keyboard.GoogleDriveBackupService.NoRemoteBackupException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal suspend fun driveRestoreTask(
    context: Context,
    googleDriveBackupService: DriveBackupManager,
    onBackupRestoreComplete: (() -> Unit)?,
    isBackupLoading: MutableState<Boolean>,
    backupProgressText: MutableState<String?>,
    messageType: MutableState<String?>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>,
): String? {
    // Set before the try so the UI shows progress at once; the finally block below undoes both
    // writes.
    isBackupLoading.value = true
    backupProgressText.value = context.getString(StringResources.backup_checking_drive)
    // Every exception except cancellation of the calling coroutine, including a timeout after
    // 180000 ms, becomes a failed Result so that the error branch below handles it.
    val result = try {
        // Progress events other than the three listed return from the lambda early, leaving the
        // current text as it is.
        googleDriveBackupService.runLockedBackup(
            180_000L,
            onProgress = { status ->
                val text = when (status) {
                      BackupStatusEvent.Downloading -> context.getString(StringResources.backup_downloading_drive)
                      BackupStatusEvent.Applying -> context.getString(StringResources.backup_applying_words)
                      BackupStatusEvent.Uploading -> context.getString(StringResources.backup_uploading_drive)
                    else -> return@runLockedBackup
                }
                backupProgressText.value = text
            },
        )
    } catch (e: Exception) {
        // TimeoutCancellationException is a subclass of CancellationException, so it must be
        // excluded here to reach the timeout message below.
        if (e is CancellationException && e !is TimeoutCancellationException) throw e
        Result.failure(e)
    } finally {
        // Runs on success, on a failed Result and on rethrown cancellation, so the loading flag is
        // cleared on every exit path.
        isBackupLoading.value = false
        backupProgressText.value = null
    }

    val error = result.exceptionOrNull()
    if (error != null) {
        // A missing remote backup is reported as a successful connection: messageType is not set
        // and the plain success text is returned.
        if (error is NoRemoteBackupException) {
            AnalyticsFacade.trackEvent("dictionary_backup_signin_restore_empty", emptyMap())
            return "Successfully connected to Google Drive!"
        }
        AnalyticsFacade.trackEvent("dictionary_backup_signin_restore_failed", ApiErrors.buildErrorMap(error))
        messageType.value = "error"
        return if (error is TimeoutCancellationException) context.getString(StringResources.backup_timed_out)
        else error.getErrorMessage(context, fallbackMsg = StringResources.backup_failed)
    }

    // Cannot throw here, because the failure case has already returned above.
    val outcome = result.getOrThrow()
    val restored = outcome.added
    val removed = outcome.removed
    AnalyticsFacade.trackEvent(
        "dictionary_backup_signin_restore_complete",
        mapOf(
            "words_restored" to restored.toString(),
            "words_removed" to removed.toString(),
        ),
    )
    // The status refresh and callback run only when something changed; if the refreshed status is
    // null, localAutoBackupEnabled becomes null too.
    if (restored > 0 || removed > 0) {
        val status = googleDriveBackupService.runBackgroundTask()
        backupStatus.value = status
        localAutoBackupEnabled.value = backupStatus.value?.isAutoBackupEnabled
        onBackupRestoreComplete?.invoke()
    }

    // Restored words take precedence: 3 added and 2 removed give the restored message for 3; 0
    // added and 2 removed give the removed message for 2. The count is passed twice, once to pick
    // the plural form and once as the format argument.
    return if (restored > 0) {
        context.resources.getQuantityString(StringIds.backup_done_restored_count, restored, restored)
    } else if (removed > 0) {
        context.resources.getQuantityString(StringIds.backup_done_removed_count, removed, removed)
    } else {
        "Successfully connected to Google Drive!"
    }
}
