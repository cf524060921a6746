/*
 * Room queries for clipboard_files: list all rows, read one row by _id as a raw Cursor, insert and
 * delete.
 */
package com.syrono.ai.keyboard.ime.clipboard.provider

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ClipboardFilesDao {

    @Query("SELECT * FROM clipboard_files")
    fun getAll(): ArrayList<ClipboardFileInfo>

    @Query("SELECT * FROM clipboard_files WHERE _id = :id")
    fun getCursorById(id: Long): Cursor

    /**
     * REPLACE overwrites a row with a conflicting key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg inputMethod: ClipboardFileInfo)

    @Query("DELETE FROM clipboard_files WHERE _id = (:id)")
    fun delete(id: Long)

}
