package com.syrono.ai.keyboard.ime.clipboard.provider

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of clipboard_files: a copied file kept under noBackupFilesDir/clipboard_files/<id>. */
@Entity(tableName = "clipboard_files")
data class ClipboardFileInfo(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long,
    @ColumnInfo(name = "_display_name") val displayName: String?,
    @ColumnInfo(name = "_size") val size: Long,
    val mimeTypes: Array<String>,
)
