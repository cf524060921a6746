package app.download

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The download records: one `downloads` row per task id, with the ETag and the bytes written so far. */
class DownloadDao(context: Context) : SQLiteOpenHelper(context, "kdownloader.db", null, 1) {
    val db: SQLiteDatabase get() = writableDatabase

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE downloads (id INTEGER PRIMARY KEY, url TEXT, etag TEXT, dir_path TEXT, file_name TEXT, " +
                "total_bytes INTEGER, downloaded_bytes INTEGER, last_modified_at INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    internal fun find(id: Int): DownloadEntity? =
        db.rawQuery("SELECT * FROM downloads WHERE id = ?", arrayOf(id.toString())).use { row ->
            if (!row.moveToFirst()) null
            else DownloadEntity(row.getInt(0), row.getString(1), row.getString(2), row.getString(3), row.getString(4),
                row.getLong(5), row.getLong(6), row.getLong(7))
        }

    internal fun updateProgress(id: Int, downloadedBytes: Long) {
        val values = ContentValues()
        values.put("downloaded_bytes", downloadedBytes)
        values.put("last_modified_at", System.currentTimeMillis())
        db.update("downloads", values, "id = ?", arrayOf(id.toString()))
    }
}

internal class DownloadEntity(
    val id: Int,
    val url: String,
    val etag: String?,
    val dirPath: String,
    val fileName: String,
    val totalBytes: Long,
    val downloadedBytes: Long,
    val lastModifiedAt: Long
)
