/*
 * Variant 0 matches the .restore.tmp and .repair.tmp names built from a source file. Any other
 * variant matches voice-clip files whose absolute path is not in the source set.
 */
package app.navigation

import app.voice.VoiceClipUtils
import java.io.File
import java.io.FileFilter

internal class TempFileFilter(
    private val source: Any,
    private val variant: Int,
) : FileFilter {
    override fun accept(file: File): Boolean {
        when (variant) {
            0 -> return file.name == (source as File).name + ".restore.tmp" || file.name == source.name + ".repair.tmp"
            else -> {
                return file.isFile && VoiceClipUtils.isVoiceClipFileName(file.name) && file.absolutePath !in source as Set<*>
            }
        }
    }
}
