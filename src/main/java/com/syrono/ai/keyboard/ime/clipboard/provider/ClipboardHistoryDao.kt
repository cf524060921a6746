/*
 * Room queries for clipboard_history: read, insert, update and delete items, singly or in bulk, or
 * clear the table.
 */
package com.syrono.ai.keyboard.ime.clipboard.provider

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ClipboardHistoryDao {

    /**
     * Room emits a fresh list whenever clipboard_history changes.
     */
    @Query("SELECT * FROM clipboard_history")
    fun getAllLive(): LiveData<List<ClipboardItem>>

    @Query("SELECT * FROM clipboard_history")
    fun list(): List<ClipboardItem>

    /**
     * Returns the inserted row id. REPLACE overwrites a row that has a conflicting key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: ClipboardItem): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: ClipboardItem)

    @Delete
    fun delete(item: ClipboardItem)

    @Delete
    fun delete(item: List<ClipboardItem>)

    @Query("DELETE FROM clipboard_history")
    fun deleteAll()

    /**
     * Keeps pinned items and removes all the others.
     */
    @Query("DELETE FROM clipboard_history WHERE NOT isPinned")
    fun deleteAllUnpinned()

}
