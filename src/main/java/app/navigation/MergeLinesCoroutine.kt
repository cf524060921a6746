/*
 * Reads type;key;value lines from one file and keeps the valid ones. It can merge them with an
 * existing file through CurrencySet, then writes the result to a target file.
 */
package app.navigation

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class MergeLinesCoroutine(
    private val from: File,
    private val merge: Boolean,
    private val current: File,
    private val into: File,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val incomingLines = from.readLines().filter { line -> CurrencySet.isValidEntry(line) }
        val mergedLines = if (merge && current.exists()) {
            // Current lines are passed unfiltered, because mergeByKey skips invalid ones itself.
            val currentLines = current.readLines()
            CurrencySet.filterSubtypeEntries(
                lines = incomingLines,
                mergedAll = CurrencySet.mergeByKey(currentLines, incomingLines),
                current = currentLines,
            )
        } else {
            incomingLines
        }
        into.parentFile?.mkdirs()
        // The postfix ends every file with a newline, so an empty list writes just "\n".
        into.writeText(mergedLines.joinToString(separator = "\n", postfix = "\n"))
    }
}
