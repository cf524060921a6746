package app.workspace

import app.theme3.ThemeExtension
import java.io.File

/**
 * Information about a file processed via some plugin.
 *
 * @property file File identified by this class.
 * @property mediaType MIME-type of [file], if known.
 * @property size Size of [file] in bytes.
 * @property ext Plugin message found for [file], if any.
 * @property skipReason Message id for skipping the processing of this file.
 */
data class FileInfo(
    val file: File,
    val mediaType: String?,
    val size: Long,
    val ext: ThemeExtension?,
    var skipReason: Int = 0
)
