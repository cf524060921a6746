/*
 * Inserts one downloads row for the held task. It takes id, url and total bytes from the task and
 * the etag from the checker. It writes an empty dir path and file name and zero for downloaded
 * bytes and timestamp. The entity is copied field by field into ContentValues keyed by column name
 * before the insert.
 */
package app.download

import android.content.ContentValues

internal class InsertDownloadCoroutine(
    private val holder: LanguageDictionaryChecker
) {
    suspend fun run() {
        val database: DownloadDao = holder.dao
        val task = holder.task
        val entity = DownloadEntity(
            id = task.id,
            url = task.url,
            etag = holder.etag,
            dirPath = "",
            fileName = "",
            totalBytes = task.totalBytes,
            downloadedBytes = 0L,
            lastModifiedAt = 0L
        )
        val values = ContentValues()
        values.put("id", entity.id)
        values.put("url", entity.url)
        values.put("etag", entity.etag)
        values.put("dir_path", entity.dirPath)
        values.put("file_name", entity.fileName)
        values.put("total_bytes", entity.totalBytes)
        values.put("downloaded_bytes", entity.downloadedBytes)
        values.put("last_modified_at", entity.lastModifiedAt)
        database.db.insert("downloads", null, values)
    }
}
