/*
 * Reads a file's non-blank lines, or returns null if reading throws.
 */
package app.navigation

import java.io.File

fun readLinesCoroutine(file: File): List<String>? = try {
    file.readLines().filter { !it.isBlank() }
} catch (e: Throwable) { null }
