/*
 * Copies the bytes behind a content Uri into a no-backup clipboard_files directory and returns the
 * nanosecond timestamp that names the copy. The method is synchronized on the object, so copies
 * run one at a time.
 */
package com.syrono.ai.keyboard.ime.clipboard.provider

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ClipboardFileStorage {
    @Synchronized
    @Throws(IOException::class)
    fun cloneUri(context: Context, uri: Uri): Long {
        // The same value names the cache file and is returned, so callers can find the file by it.
        val timestamp = System.nanoTime()
        val fileCacheDir = File(context.noBackupFilesDir, "clipboard_files").apply { mkdirs() }
        val cacheFile = File(fileCacheDir, "$timestamp")
        val contentResolver = context.contentResolver
        val inputStream = contentResolver.openInputStream(uri)
            ?: throw IllegalStateException("Cannot open input stream for given uri '$uri'")
        // The descriptor is opened only for the size check and is closed by use. A null result
        // throws before any file is written.
        contentResolver.openAssetFileDescriptor(uri, "r")?.use {
            if (it.length != -1L && it.length > Long.MAX_VALUE) {
                throw IllegalStateException("Contents of given uri '$uri' exceeds maximum size of ${Long.MAX_VALUE} bytes!")
            }
        } ?: throw IllegalStateException("Cannot open asset file descriptor for given uri '$uri'")
        // Both streams are closed by use, even if the copy throws.
        inputStream.use { input ->
            FileOutputStream(cacheFile).use { output ->
                input.copyTo(output, DEFAULT_BUFFER_SIZE)
            }
        }
        return timestamp
    }
}
