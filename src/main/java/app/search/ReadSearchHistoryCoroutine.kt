/*
 * Reads the history JSON into a map keyed by ContentType for the load path. A missing file means
 * empty history if its directory is readable. Malformed JSON is logged, the file is deleted and an
 * empty map is returned. Any other error gives null, which the load path treats as not loaded.
 */
package app.search

import timber.log.Timber
import app.richmedia.ContentType
import app.search.SearchHistoryRepository
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException

internal class ReadSearchHistoryCoroutine(
    private val repository: SearchHistoryRepository
) {
    /** Returns the stored history, or null when it could not be read. */
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke(): Map<ContentType, List<String>>? {
        return try {
            if (!repository.historyFile.exists()) {
                // A missing file with an unreadable parent directory throws here, so the call
                // returns null instead of an empty history.
                check(repository.historyFile.parentFile?.canRead() == true) {
                    "search history storage is not readable"
                }
                return emptyMap()
            }
            val type = object : TypeToken<Map<String, List<String>>>() {}.type
            repository.gson.fromJson<Map<String, List<String>>>(
                repository.historyFile.readText(),
                type
            )
                .orEmpty()
                .entries
                .mapNotNull { (storageName, terms) ->
                    val type = ContentType.entries.firstOrNull { it.name == storageName }
                    if (type == null) null else type to terms
                }
                .toMap()
        } catch (cancellation: CancellationException) {
            // Rethrown so that cancellation is not logged and swallowed by the Throwable catch
            // below.
            throw cancellation
        } catch (corruptHistory: JsonSyntaxException) {
            Timber.e(corruptHistory, "search history unreadable, starting empty")
            runCatching { repository.historyFile.delete() }
            emptyMap()
        } catch (error: Throwable) {
            Timber.e(error, "search history could not be read")
            null
        }
    }
}
