/*
 * Computes content hashes for clipboard entries. Text entries hash their text, images hash the
 * file found through the numeric id at the end of their uri, and videos get no hash. A missing
 * uri, bad id, absent file or out-of-range size yields null, not an error.
 */
package app.sync2

import android.content.ContentUris
import android.content.Context
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry
import com.syrono.ai.keyboard.ime.clipboard.provider.MediaFiles
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType
import java.io.File

object ClipItemFiles {

    fun getItemFile( context: Context,  item: ClipEntry): File? {

        val uri = item.uri ?: return null
        // parseId throws when the last path segment is not a number; runCatching turns that into
        // null.
        val rowId = runCatching { ContentUris.parseId(uri) }.getOrNull() ?: return null

        return MediaFiles.fileFor(context, rowId).takeIf { it.exists() }
    }

    fun computeItemHash( context: Context,  item: ClipEntry): String? {
        when (item.type) {

            ClipboardItemType.TEXT -> {
                return item.text
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { HashUtils.sha256OfText(it) }
            }

            ClipboardItemType.IMAGE -> {
                val file = getItemFile(context, item) ?: return null

                val length = file.length()
                if (length !in 1L..8_388_608L) return null

                return HashUtils.sha256OfFile(file)
            }

            ClipboardItemType.VIDEO -> {
                // Video clips are not hashed.
                return null
            }
        }
    }
}
