package com.syrono.ai.keyboard.ime.clipboard.provider

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

/** What Room's annotation processor would generate for [ClipboardHistoryDao]. */
class ClipboardHistoryDao_Impl(private val db: RoomDatabase) : ClipboardHistoryDao {
    private val insertionAdapter = object : EntityInsertionAdapter<ClipboardItem>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `clipboard_history` (`_id`,`type`,`text`,`uri`,`creationTimestampMs`,`isPinned`,`mimeTypes`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ClipboardItem) = bindItem(statement, entity)
    }

    private val deletionAdapter = object : EntityDeletionOrUpdateAdapter<ClipboardItem>(db) {
        override fun createQuery(): String = "DELETE FROM `clipboard_history` WHERE `_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: ClipboardItem) = statement.bindLong(1, entity.id)
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<ClipboardItem>(db) {
        override fun createQuery(): String =
            "UPDATE OR REPLACE `clipboard_history` SET `_id` = ?,`type` = ?,`text` = ?,`uri` = ?,`creationTimestampMs` = ?,`isPinned` = ?,`mimeTypes` = ? WHERE `_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: ClipboardItem) {
            bindItem(statement, entity)
            statement.bindLong(8, entity.id)
        }
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM clipboard_history"
    }

    private val deleteAllUnpinnedStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM clipboard_history WHERE NOT isPinned"
    }

    private fun bindItem(statement: SupportSQLiteStatement, entity: ClipboardItem) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.type.value.toLong())
        entity.text?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        entity.uri?.let { statement.bindString(4, it.toString()) } ?: statement.bindNull(4)
        statement.bindLong(5, entity.creationTimestampMs)
        statement.bindLong(6, if (entity.isPinned) 1L else 0L)
        Converters.mimeTypesToString(entity.mimeTypes)?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
    }

    override fun getAllLive(): LiveData<List<ClipboardItem>> =
        db.invalidationTracker.createLiveData(arrayOf("clipboard_history"), false) { readAll() }

    override fun list(): List<ClipboardItem> {
        db.assertNotSuspendingTransaction()
        return readAll()
    }

    private fun readAll(): List<ClipboardItem> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM clipboard_history", 0)
        try {
            query(db, query, false, null).use { cursor ->
                val idIndex = getColumnIndexOrThrow(cursor, "_id")
                val typeIndex = getColumnIndexOrThrow(cursor, "type")
                val textIndex = getColumnIndexOrThrow(cursor, "text")
                val uriIndex = getColumnIndexOrThrow(cursor, "uri")
                val timeIndex = getColumnIndexOrThrow(cursor, "creationTimestampMs")
                val pinnedIndex = getColumnIndexOrThrow(cursor, "isPinned")
                val mimeIndex = getColumnIndexOrThrow(cursor, "mimeTypes")
                val result = ArrayList<ClipboardItem>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        ClipboardItem(
                            id = cursor.getLong(idIndex),
                            type = ClipboardItemType.fromInt(cursor.getInt(typeIndex)),
                            text = if (cursor.isNull(textIndex)) null else cursor.getString(textIndex),
                            uri = if (cursor.isNull(uriIndex)) null else Uri.parse(cursor.getString(uriIndex)),
                            creationTimestampMs = cursor.getLong(timeIndex),
                            isPinned = cursor.getInt(pinnedIndex) != 0,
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

    override fun insert(item: ClipboardItem): Long = inTransaction { insertionAdapter.insertAndReturnId(item) }

    override fun update(item: ClipboardItem) {
        inTransaction { updateAdapter.handle(item) }
    }

    override fun delete(item: ClipboardItem) {
        inTransaction { deletionAdapter.handle(item) }
    }

    override fun delete(item: List<ClipboardItem>) {
        inTransaction { deletionAdapter.handleMultiple(item) }
    }

    override fun deleteAll() = runStatement(deleteAllStatement)

    override fun deleteAllUnpinned() = runStatement(deleteAllUnpinnedStatement)

    private fun runStatement(shared: SharedSQLiteStatement) {
        val statement = shared.acquire()
        try {
            inTransaction { statement.executeUpdateDelete() }
        } finally {
            shared.release(statement)
        }
    }

    private inline fun <T> inTransaction(block: () -> T): T {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }
}
