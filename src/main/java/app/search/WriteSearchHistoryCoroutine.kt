/*
 * Saves a history map as JSON by writing a temp file beside the history file and then renaming it
 * over the target; failures are only logged.
 */
package app.search

import timber.log.Timber
import app.richmedia.ContentType
import app.search.SearchHistoryRepository
import java.io.File

internal class WriteSearchHistoryCoroutine(
    private val repository: SearchHistoryRepository,
    private val value: Map<ContentType, List<String>>
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke() {
        val tempFile = File(
            repository.historyFile.parentFile,
            "search_term_history.json.tmp"
        )
        try {
            // ContentType keys are stored by enum name, the form the reader matches back.
            val payload = value.entries.associate { (type, terms) ->
                type.name to terms
            }
            tempFile.writeText(repository.gson.toJson(payload))
            if (!tempFile.renameTo(repository.historyFile)) {
                Timber.w("could not replace search history file")
            }
        } catch (error: Throwable) {
            Timber.e(error, "search history not written")
        } finally {
            // Removes the temp file left behind when writing or renaming failed.
            if (tempFile.exists()) {
                runCatching { tempFile.delete() }
            }
        }
    }
}
