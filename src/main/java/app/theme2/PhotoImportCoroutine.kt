/*
 * Copies the content behind a Uri into a fresh timestamp-named file under the app cache and
 * returns it, or null when the stream cannot be opened or the copy fails.
 */
package app.theme2

import android.content.Context
import android.net.Uri
import java.io.File

suspend fun importPhotoCopy(context: Context, uri: Uri): File? {
    val cacheDir = context.cacheDir
    val currentTimeMillis = System.currentTimeMillis()
    // The cache directory goes to ThemePhotoCleaner.deleteImportedPhotos before the import folder
    // is resolved and created.
    val importDirectory = cacheDir.also(ThemePhotoCleaner::deleteImportedPhotos)
        .resolve("theme_photo_import")
    importDirectory.mkdirs()
    val file = File(importDirectory, "photo_$currentTimeMillis")
    val input = runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()
        ?: return null
    return try {
        input.use { stream ->
            file.outputStream().use { output ->
                stream.copyTo(output)
            }
        }
        file
    } catch (e: Exception) {
        // Removes the partly written file so a failed copy leaves nothing behind.
        file.delete()
        null
    }
}
