package com.syrono.ai.keyboard.ime.clipboard.provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.room.Room

/**
 * Serves the copies of clipboard images and videos (clipboard_files, files under
 * noBackupFilesDir/clipboard_files) as content://<authority>/clips/<id>, so that the keyboard can
 * paste them into other apps with commitContent. insert takes `media_uri` (copied through
 * [ClipboardFileStorage.cloneUri]), `mime_types` (comma separated) and `_display_name`.
 */
class ClipboardMediaProvider : ContentProvider() {
    private val dao: ClipboardFilesDao by lazy {
        Room.databaseBuilder(context!!.applicationContext, ClipboardFilesDatabase::class.java, "clipboard_files")
            .fallbackToDestructiveMigration()
            .build()
            .getClipboardFilesDao()
    }

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val id = idOf(uri) ?: return null
        return dao.getCursorById(id)
    }

    override fun getType(uri: Uri): String? = getStreamTypes(uri, "*/*")?.firstOrNull()

    override fun getStreamTypes(uri: Uri, mimeTypeFilter: String): Array<String>? {
        val id = idOf(uri) ?: return null
        return dao.getAll().firstOrNull { it.id == id }?.mimeTypes
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val context = context ?: return null
        val mediaUri = values?.getAsString("media_uri")?.let { Uri.parse(it) } ?: return null
        val mimeTypes = Converters.stringToMimeTypes(values.getAsString("mime_types"))
        val id = ClipboardFileStorage.cloneUri(context, mediaUri)
        val size = MediaFiles.fileFor(context, id).length()
        dao.insert(ClipboardFileInfo(id, values.getAsString("_display_name"), size, mimeTypes))
        return ContentUris.withAppendedId(contentUri(), id)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val context = context ?: return 0
        val id = idOf(uri) ?: return 0
        dao.delete(id)
        return if (MediaFiles.fileFor(context, id).delete()) 1 else 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = context ?: return null
        val id = idOf(uri) ?: return null
        return ParcelFileDescriptor.open(MediaFiles.fileFor(context, id), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    private fun idOf(uri: Uri): Long? = runCatching { ContentUris.parseId(uri) }.getOrNull()?.takeIf { it > 0 }

    companion object {
        const val AUTHORITY = "com.syrono.ai.keyboard.provider.clipboard"

        @JvmStatic
        fun contentUri(): Uri = Uri.parse("content://$AUTHORITY/clips")
    }
}
