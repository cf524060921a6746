package com.syrono.ai.keyboard.ime.clipboard.provider

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

/** What Room's annotation processor would generate for [ClipboardFilesDao]. */
class ClipboardFilesDao_Impl(private val db: RoomDatabase) : ClipboardFilesDao {
    private val insertionAdapter = object : EntityInsertionAdapter<ClipboardFileInfo>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `clipboard_files` (`_id`,`_display_name`,`_size`,`mimeTypes`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ClipboardFileInfo) {
            statement.bindLong(1, entity.id)
            entity.displayName?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
            statement.bindLong(3, entity.size)
            Converters.mimeTypesToString(entity.mimeTypes)?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        }
    }

    private val deleteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM clipboard_files WHERE _id == (?)"
    }

    override fun getAll(): ArrayList<ClipboardFileInfo> {
        db.assertNotSuspendingTransaction()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM clipboard_files", 0)
        try {
            query(db, query, false, null).use { cursor ->
                val idIndex = getColumnIndexOrThrow(cursor, "_id")
                val nameIndex = getColumnIndexOrThrow(cursor, "_display_name")
                val sizeIndex = getColumnIndexOrThrow(cursor, "_size")
                val mimeIndex = getColumnIndexOrThrow(cursor, "mimeTypes")
                val result = ArrayList<ClipboardFileInfo>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        ClipboardFileInfo(
                            id = cursor.getLong(idIndex),
                            displayName = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex),
                            size = cursor.getLong(sizeIndex),
                            mimeTypes = Converters.stringToMimeTypes(if (cursor.isNull(mimeIndex)) null else cursor.getString(mimeIndex)),
                        )
                    )
                }
                return result
            }
        } finally {
            query.release()
        }
    }

    override fun getCursorById(id: Long): Cursor {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM clipboard_files WHERE _id = ?", 1)
        query.bindLong(1, id)
        return db.query(query)
    }

    override fun insert(vararg inputMethod: ClipboardFileInfo) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertionAdapter.insert(inputMethod)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun delete(id: Long) {
        db.assertNotSuspendingTransaction()
        val statement = deleteStatement.acquire()
        statement.bindLong(1, id)
        try {
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            deleteStatement.release(statement)
        }
    }
}
