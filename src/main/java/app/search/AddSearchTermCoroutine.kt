/*
 * Adds a search term to one tab's history and saves it. Under the repository mutex it edits
 * termsStore, then writes that map to disk on the IO dispatcher.
 */
package app.search

import app.richmedia.ContentType
import app.search.SearchHistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class AddSearchTermCoroutine(
    private val repository: SearchHistoryRepository,
    private val tab: ContentType,
    private val term: String
) {
    suspend operator fun invoke() {
        repository.mutex.withLock {
            if (!repository.loadHistory()) return
            // Example: stored ["Cats", "dogs"] plus "cats" gives ["cats", "dogs"].
            val terms = repository.termsStore.value[tab].orEmpty()
            // newest term first, without case-insensitive duplicates, at most 12 per tab
            repository.termsStore.value = repository.termsStore.value + (
                tab to (listOf(term) + terms.filterNot { it.equals(term, ignoreCase = true) })
                    .take(12)
            )
            val snapshot = repository.termsStore.value
            // The write runs while the lock is still held, so saves follow the same order as
            // edits.
            withContext(Dispatchers.IO) {
                WriteSearchHistoryCoroutine(repository, snapshot)()
            }
        }
    }
}
