package com.syrono.ai.keyboard.ime.clipboard.provider

import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File

/** The name the editor and the sync code use for a clipboard history item. */
typealias ClipEntry = ClipboardItem

/** A row of clipboard_history: one copied text, image or video. */
@Entity(tableName = "clipboard_history")
data class ClipboardItem(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Long = 0,
    val type: ClipboardItemType,
    val text: String?,
    val uri: Uri?,
    val creationTimestampMs: Long,
    val isPinned: Boolean,
    val mimeTypes: Array<String>,
) {
    /** The ClipData that puts this item on the system clipboard. */
    fun toClipData(context: Context): ClipData = when (type) {
        ClipboardItemType.TEXT -> ClipData.newPlainText(CLIP_LABEL, text)
        else -> ClipData(ClipDescription(CLIP_LABEL, mimeTypes), ClipData.Item(uri))
    }

    /** Deletes the copy of an image/video item kept under clipboard_files (through [ClipboardMediaProvider]). */
    fun deleteFile(context: Context) {
        if (type == ClipboardItemType.TEXT) return
        val uri = uri ?: return
        if (uri.authority != ClipboardMediaProvider.contentUri().authority) return
        runCatching { context.contentResolver.delete(uri, null, null) }
    }

    companion object {
        const val CLIP_LABEL = "florisboard/clipboard_item"

        @JvmStatic
        fun fromText(text: String): ClipboardItem = ClipboardItem(
            type = ClipboardItemType.TEXT,
            text = text,
            uri = null,
            creationTimestampMs = System.currentTimeMillis(),
            isPinned = false,
            mimeTypes = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
        )

        /**
         * The item for the first entry of [data]: text, or an image/video whose content is copied
         * into clipboard_files when [cloneUri] is set. Null when the clip holds nothing usable.
         */
        @JvmStatic
        fun fromClipData(context: Context, data: ClipData, cloneUri: Boolean): ClipboardItem? {
            if (data.itemCount == 0) return null
            val dataItem = data.getItemAt(0)
            val description = data.description
            val mimeTypes = Array(description?.mimeTypeCount ?: 0) { description!!.getMimeType(it) }
            val uri = dataItem.uri
            val type = when {
                uri != null && mimeTypes.any { it.startsWith("image/") } -> ClipboardItemType.IMAGE
                uri != null && mimeTypes.any { it.startsWith("video/") } -> ClipboardItemType.VIDEO
                else -> ClipboardItemType.TEXT
            }
            if (type == ClipboardItemType.TEXT) {
                val text = dataItem.text?.toString() ?: dataItem.coerceToText(context)?.toString()
                if (text.isNullOrEmpty()) return null
                return fromText(text)
            }
            val storedUri = if (cloneUri) {
                val values = ContentValues().apply {
                    put("media_uri", uri.toString())
                    put("mime_types", Converters.mimeTypesToString(mimeTypes))
                    put("_display_name", uri!!.lastPathSegment)
                }
                runCatching { context.contentResolver.insert(ClipboardMediaProvider.contentUri(), values) }.getOrNull() ?: return null
            } else {
                uri
            }
            return ClipboardItem(
                type = type,
                text = null,
                uri = storedUri,
                creationTimestampMs = System.currentTimeMillis(),
                isPinned = false,
                mimeTypes = mimeTypes,
            )
        }
    }
}

/** Where the copies of clipboard images and videos are kept (see [ClipboardFileStorage.cloneUri]). */
object MediaFiles {
    @JvmStatic
    fun fileFor(context: Context, id: Long): File = File(File(context.noBackupFilesDir, "clipboard_files"), "$id")
}
