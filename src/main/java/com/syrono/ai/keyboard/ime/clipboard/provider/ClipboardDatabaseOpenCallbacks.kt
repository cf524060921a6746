package com.syrono.ai.keyboard.ime.clipboard.provider

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

/** Creates, opens and checks the clipboard_history table (what Room generates for the database). */
class ClipboardHistoryDatabaseOpenCallback(private val database: ClipboardHistoryDatabase_Impl) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `clipboard_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `uri` TEXT, `creationTimestampMs` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `mimeTypes` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6fbec9d7ea017f8aefac4fb84dbd5189')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `clipboard_history`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        ClipboardHistoryDatabase_Impl.`access$getCallbacks$p`(database)?.forEach { it.onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        ClipboardHistoryDatabase_Impl.`access$setDatabase$p`(database, db)
        ClipboardHistoryDatabase_Impl.`access$initInvalidationTracker`(database, db)
        ClipboardHistoryDatabase_Impl.`access$getCallbacks$p`(database)?.forEach { it.onOpen(db) }
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = hashMapOf(
            "_id" to TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "type" to TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "text" to TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "uri" to TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "creationTimestampMs" to TableInfo.Column("creationTimestampMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "isPinned" to TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "mimeTypes" to TableInfo.Column("mimeTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
        )
        return validate(db, "clipboard_history", columns)
    }
}

/** Creates, opens and checks the clipboard_files table. */
class ClipboardFilesDatabaseOpenCallback(private val database: ClipboardFilesDatabase_Impl) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `clipboard_files` (`_id` INTEGER NOT NULL, `_display_name` TEXT, `_size` INTEGER NOT NULL, `mimeTypes` TEXT NOT NULL, PRIMARY KEY(`_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd573e2ae2cbe7026957bc8d8fda291f3')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `clipboard_files`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        ClipboardFilesDatabase_Impl.`access$getCallbacks$p`(database)?.forEach { it.onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        ClipboardFilesDatabase_Impl.`access$setDatabase$p`(database, db)
        ClipboardFilesDatabase_Impl.`access$initInvalidationTracker`(database, db)
        ClipboardFilesDatabase_Impl.`access$getCallbacks$p`(database)?.forEach { it.onOpen(db) }
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = hashMapOf(
            "_id" to TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "_display_name" to TableInfo.Column("_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "_size" to TableInfo.Column("_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "mimeTypes" to TableInfo.Column("mimeTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
        )
        return validate(db, "clipboard_files", columns)
    }
}

private fun validate(db: SupportSQLiteDatabase, table: String, columns: Map<String, TableInfo.Column>): RoomOpenHelper.ValidationResult {
    val expected = TableInfo(table, columns, HashSet(), HashSet())
    val found = TableInfo.read(db, table)
    return if (expected == found) {
        RoomOpenHelper.ValidationResult(true, null)
    } else {
        RoomOpenHelper.ValidationResult(false, "$table\n Expected:\n$expected\n Found:\n$found")
    }
}
