/*
 * Runs a two-way Drive sync of the local dictionary. After sign-in and permission checks it looks
 * up the remote backup file, merges it into the local store when one exists, then uploads the
 * local dictionary, records analytics and prunes expired entries. Progress goes to the optional
 * onProgress callback as FetchingRemote, then Restoring(current, total), then Uploading. Every
 * outcome comes back as a Result, and only coroutine cancellation escapes as an exception.
 */
package app.backup

import app.analytics2.AnalyticsFacade
import app.sync2.ApiErrors
import dictionary.store.DictionaryStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class DictionaryBackupTask(
    private val manager: DriveBackupManager,
    private val onProgress: ((BackupProgress) -> Unit)?
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<BackupSummary> {
        return try {
            val startMillis = System.currentTimeMillis()

            // These early returns, and the one after a failed export, skip the catch below, so no
            // dictionary_backup_failed event is sent for them.
            if (!manager.isSignedIn()) {
                return Result.failure(Exception("User is not signed in"))
            }
            if (!manager.hasDrivePermission()) {
                return Result.failure(Exception("Drive permission not granted"))
            }

            onProgress?.invoke(BackupProgress.FetchingRemote)
            val remote = withContext(Dispatchers.IO) { manager.findDictionaryBackupFileId() }

            // 1) RESTORE first (may be null on a brand new backup)
            var wordsRestored = 0
            var wordsRemoved = 0
            // With no remote file the restore is skipped, and both counts stay 0 in the summary.
            if (remote != null) {
                val restoreResult = manager.importFromDrive(remote) { current, total ->
                    onProgress?.invoke(BackupProgress.Restoring(current, total))
                }
                val throwable = restoreResult.exceptionOrNull()
                if (throwable != null) {
                    if (throwable is DriveBackupManager.CorruptRemoteBackupException) {
                        // The remote archive is unreadable: go on and overwrite it with a backup of the local dictionary
                        Timber.w(throwable, "Replacing unreadable backup on Drive")
                        AnalyticsFacade.trackEvent("dictionary_backup_replacing_corrupt_archive", emptyMap())
                    } else {
                        // Any other restore failure ends the run with its own analytics event, and
                        // no export is attempted.
                        Timber.e(throwable, "Aborting backup: restore from Drive failed")
                        AnalyticsFacade.trackEvent(
                            "dictionary_backup_aborted_after_import_failure",
                            ApiErrors.buildErrorMap(throwable)
                        )
                        return Result.failure(throwable)
                    }
                } else {
                    // getOrThrow cannot throw here because the failure case was handled above.
                    val merge = restoreResult.getOrThrow()
                    wordsRestored = merge.restored
                    wordsRemoved = merge.deleted
                }
            }

            // 2) BACKUP after restore
            onProgress?.invoke(BackupProgress.Uploading)
            // Export runs only after the restore succeeded, was skipped, or hit a corrupt archive.
            // It gets the remote id found earlier, or null when none was found.
            val backupResult = manager.exportToDrive(remote)
            val backupError = backupResult.exceptionOrNull()
            if (backupError != null) {
                return Result.failure(backupError)
            }
            // Safe to unwrap, since a failed export already returned.
            val backedUpCount = backupResult.getOrThrow()

            // Duration counts from before the sign-in check. All values are sent as strings, so
            // 1500 ms becomes "1500" and remote presence becomes "true" or "false".
            val elapsedMs = System.currentTimeMillis() - startMillis
            AnalyticsFacade.trackEvent(
                "dictionary_backup_complete",
                mapOf(
                    "duration_ms" to "$elapsedMs",
                    "had_remote_backup" to "${remote != null}",
                    "words_restored" to "$wordsRestored",
                    "words_removed" to "$wordsRemoved",
                    "words_backed_up" to "$backedUpCount"
                )
            )

            // Runs only after a successful export. If it throws, the catch turns the whole result
            // into a failure even though the upload already happened.
            DictionaryStore.pruneExpired(manager.deletionLog)

            Result.success(
                BackupSummary(
                    wordsRestored = wordsRestored,
                    wordsBackedUp = backedUpCount,
                    wordsRemoved = wordsRemoved,
                    hadRemoteBackup = remote != null
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches the coroutine instead of being reported as a failed
            // backup.
            throw e
        } catch (e: Exception) {
            // Any other exception, including one from the Drive lookup, is logged, tracked with
            // its error map and returned as a failure.
            Timber.e(e, "Backup failed")
            AnalyticsFacade.trackEvent("dictionary_backup_failed", ApiErrors.buildErrorMap(e))
            Result.failure(e)
        }
    }
}
