/*
 * Builds a JSON dictionary backup from the combined user words, filtered against the deletion log,
 * and uploads it to Google Drive. If a file id is given, that file is updated; otherwise a new
 * file is created in the app data folder. The manager supplies the Drive client, context, deletion
 * log, word merging, Json encoder and preferences. A null Drive client ends the export early with
 * a failure. On success the export time is saved, analytics are sent and the word count is
 * returned. Cancellation is rethrown, and any other exception becomes a logged, reported failure
 * result.
 */
package app.backup

import android.os.Build
import android.provider.Settings
import androidx.core.content.edit
import app.userdictionary.UserDictionaryManager
import app.backup.DriveBackupManager
import backup.model.BackupData
import backup.model.BackupMetadata
import backup.model.DeletedWord
import app.analytics2.AnalyticsFacade
import app.sync2.ApiErrors
import dictionary.store.WordFilter
import com.google.api.client.http.ByteArrayContent
import com.google.api.services.drive.model.File
import java.util.concurrent.CancellationException
import timber.log.Timber

    internal class DriveBackupExportCoroutine(private val manager: DriveBackupManager, private val existingFileId: String?) {
        suspend fun run(): Result<Int> {
            return try {
                // A null client is reported as not signed in, and the check runs before any
                // dictionary data is read.
                if (manager.driveService == null) {
                    return Result.failure(
                        Exception("User is not signed in"),
                    )
                }

                val dao = UserDictionaryManager.getInstance(manager.context)
                val deletions = manager.deletionLog.getDeletedWords()
                val wordsWithMetadata = manager.combineWordLists(dao)
                // From here on, the filtered list rather than the combined one is what gets
                // counted, stored and reported.
                val filtered = WordFilter.filterDeleted(deletions, wordsWithMetadata)

                val now = System.currentTimeMillis()
                // The ANDROID_ID read from secure settings is written into the backup as the
                // device identifier.
                val deviceId =
                    Settings.Secure.getString(
                        manager.context.contentResolver,
                        Settings.Secure.ANDROID_ID,
                    )
                // The locale is the first entry of the configuration's locale list rendered as
                // text, for example en_US.
                val metadata =
                    BackupMetadata(
                        androidVersion = Build.VERSION.SDK_INT,
                        locale =
                            manager.context.resources.configuration.locales
                                .get(0)
                                .toString(),
                        totalWordsInDictionary = filtered.size,
                    )
                // The deletion map becomes a list of word and timestamp records, so deletions
                // travel inside the backup alongside the kept words.
                val deletionList =
                    deletions.entries.map { (word, timestamp) ->
                        DeletedWord(word = word, deletedAt = timestamp)
                    }
                // Deletions are passed as a fresh ArrayList built from the mapped list, and
                // wordCount repeats filtered.size.
                val backupData =
                    BackupData(
                        timestamp = now,
                        deviceId = deviceId,
                        wordCount = filtered.size,
                        words = filtered,
                        metadata = metadata,
                        deletions = ArrayList(deletionList),
                    )
                // The manager's Json instance encodes with the generated serializer, so the JSON
                // fields follow the BackupData model.
                val jsonContent = manager.json.encodeToString(BackupData.serializer(), backupData)

                val metadata2 =
                    File().apply {
                        // The same fixed file name is used for both create and update.
                        name = "dictionary_backup.json"
                        mimeType = "application/json"
                        // New files go into the app's hidden Drive folder; updates keep their location
                        if (existingFileId == null) {
                            parents = listOf("appDataFolder")
                        }
                    }

                // The JSON string is uploaded as UTF-8 bytes under the same MIME type set in the
                // metadata.
                val content =
                    ByteArrayContent(
                        "application/json",
                        jsonContent.toByteArray(Charsets.UTF_8),
                    )

                // Both branches ask Drive to return only id, name and size; size may be absent,
                // which is why the analytics code defaults it to 0.
                val uploadedFile =
                    if (existingFileId != null) {
                        // The non-null assertion relies on the earlier null check, and execute()
                        // blocks the calling thread until Drive answers.
                        manager.driveService!!
                            .files()
                            .update(existingFileId, metadata2, content)
                            .setFields("id, name, size")
                            .execute()
                    } else {
                        manager.driveService!!
                            .files()
                            .create(metadata2, content)
                            .setFields("id, name, size")
                            .execute()
                    }

                // The stored time is taken after the upload completes, so it is later than the
                // backup's own timestamp field.
                manager.prefs.edit { putLong("last_export_time", System.currentTimeMillis()) }
                Timber.d("Exported ${filtered.size} words to Drive. File ID: ${uploadedFile.id}")
                AnalyticsFacade.trackEvent(
                    "dictionary_backup_export_success",
                    mapOf(
                        "word_count" to filtered.size.toString(),
                        "deletion_count" to deletions.size.toString(),
                        "file_size" to
                            (uploadedFile.getSize() ?: 0L).toString(),
                        "file_id" to uploadedFile.id,
                    ),
                )
                // The success value is the filtered word count; for example, if filtering leaves
                // 115 words, the result is Result.success(115).
                Result.success(filtered.size)
            } catch (cancel: CancellationException) {
                // Coroutine cancellation must propagate to the caller instead of being reported as
                // a failed export.
                throw cancel
            } catch (e: Exception) {
                Timber.e(e, "Export to Drive failed")
                // Failure analytics carry an error map built from the caught exception.
                AnalyticsFacade.trackEvent(
                    "dictionary_backup_export_failed",
                    ApiErrors.buildErrorMap(e),
                )
                Result.failure(e)
            }
        }
    }
