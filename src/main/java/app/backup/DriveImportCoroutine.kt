/*
 * Restores the dictionary from a Drive backup and reports how the merge went. It resolves a file
 * id (the one passed in, or a lookup on the IO dispatcher) and downloads the file into memory. It
 * rejects content that is not a JSON object, decodes the rest as BackupData and hands words and
 * deletions to mergeDictionaries. On success it stores last_import_time and logs merge counts.
 * Expected failures come back as Result.failure with specific exception types, and cancellation is
 * rethrown.
 */
package app.backup

import androidx.core.content.edit
import app.analytics2.AnalyticsFacade
import app.sync2.ApiErrors
import backup.model.BackupData
import app.backup.DriveBackupManager.CorruptRemoteBackupException
import app.backup.DriveBackupManager.DictionaryWriteFailedException
import app.backup.DriveBackupManager.NoRemoteBackupException
import com.google.api.services.drive.Drive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import timber.log.Timber

/**
 * The body of the Drive import: finds the newest backup file (unless [existingFileId] is given),
 * downloads and validates it, then merges it into the dictionary.
 */
internal suspend fun DriveBackupManager.driveImportCoroutine(
    existingFileId: String?,
    onProgress: ((current: Int, total: Int) -> Unit)?
): Result<MergeResult> {
    try {
        // Check if user is signed in
        if (driveService == null) {
            // This is returned from inside the try, so it skips the failure analytics in the outer
            // catch.
            return Result.failure(Exception("User is not signed in"))
        }

        // Find existing backup file
        val fileId = existingFileId ?: withContext(Dispatchers.IO) { findDictionaryBackupFileId() }
        if (fileId == null) {
            // A distinct exception type marks the case where no backup file exists, as opposed to
            // an error.
            return Result.failure(NoRemoteBackupException())
        }

        // Download the file
        val outputStream = java.io.ByteArrayOutputStream()
        val drive: Drive = driveService!!
        // The whole file is buffered in memory before any check runs.
        withContext(Dispatchers.IO) { drive.files().get(fileId).executeMediaAndDownloadTo(outputStream) }

        val jsonString = outputStream.toString("UTF-8")

        // Confirm this is our archive (a JSON object) before parsing it; anything else, such as
        // an error page, is rejected.
        val firstMeaningful = jsonString.firstOrNull { !it.isWhitespace() && it != '\uFEFF' }
        val looksLikeBackup = firstMeaningful == '{'
        // Examples: "  {\"words\":...}" passes, "<html>..." fails, and an empty download gives
        // null and fails.
        if (firstMeaningful == null || !looksLikeBackup) {
            Timber.w("Backup download returned ${jsonString.length} chars that are not our archive")

            AnalyticsFacade.trackEvent(
                "dictionary_backup_download_not_archive",
                mapOf("chars" to jsonString.length.toString())
            )
            // Returned rather than thrown, so only the not-archive event is tracked, not the
            // generic failure event.
            return Result.failure(IOException("Backup download did not return the archive"))
        }

        // Decode backup data
        val parser = json
        val backupData =
            try {
                // Any decode error becomes CorruptRemoteBackupException; the original cause is
                // only logged.
                parser.decodeFromString<backup.model.BackupData>(BackupData.serializer(), jsonString)
            } catch (e: Exception) {
                Timber.e(e, "Failed to parse backup data")
                return Result.failure(CorruptRemoteBackupException())
            }

        // Import words
        val outcome = try {
            // Deletions are reduced to their word strings before merging, and onProgress is passed
            // straight through.
            mergeDictionaries(backupData.words, backupData.deletions.map { it.word }, onProgress)
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below cannot turn cancellation into a failure result.
            throw e
        } catch (e: DictionaryWriteFailedException) {
            Timber.e(e, "Restore wrote fewer words than it merged")
            // This exception is returned as is so its type survives, while other errors are
            // wrapped in a plain Exception that keeps only the message.
            return Result.failure(e)
        } catch (e: Exception) {
            val errorMessage = e.message

            return Result.failure(Exception("Failed to import words to database: $errorMessage"))
        }
        // reportSyncResult runs only when the merge changed something.
        if (outcome.hasChanges()) reportSyncResult(outcome)

        // Update last import timestamp
        prefs.edit {
            val currentTime = System.currentTimeMillis()

            // The timestamp is written only after a successful merge.
            putLong("last_import_time", currentTime)
        }

        // Track import success with detailed stats
        AnalyticsFacade.trackEvent(
            "dictionary_backup_import_success",
            mapOf(
                "words_in_archive" to backupData.words.size.toString(),
                "words_added" to outcome.restored.toString(),
                "words_updated" to outcome.refreshed.toString(),
                "words_unchanged" to outcome.alreadyPresent.toString(),
                "words_removed" to outcome.deleted.toString(),
                "words_skipped_deleted" to outcome.leftDeleted.toString()
            )
        )

        return Result.success(outcome)
    } catch (e: CancellationException) {
        // Propagate cancellation
        throw e
    } catch (e: Exception) {

        // Errors from the id lookup or the download end up here and are returned unchanged after
        // logging and tracking.
        Timber.e(e, "Import from Drive failed")
        val errorContext = ApiErrors.buildErrorMap(e)

        AnalyticsFacade.trackEvent(
            "dictionary_backup_import_failed",
            errorContext
        )
        return Result.failure(e)
    }
}
