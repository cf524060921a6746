/*
 * Selects files by mode: 0 accepts regular files whose name starts with "cl_en_US." and contains
 * ".part", and any other mode accepts any name ending in ".stacktrace".
 */
package app.spelling

import java.io.File
import java.io.FileFilter

class PackFileFilter(val mode: Int) : FileFilter {
    override fun accept(file: File): Boolean {
        return when (mode) {
            0 -> file.isFile && file.name.startsWith("cl_en_US.") && file.name.contains(".part")
            else -> file.name.endsWith(".stacktrace")
        }
    }
}
