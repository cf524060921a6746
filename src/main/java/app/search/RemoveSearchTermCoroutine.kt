/*
 * Removes a term from one tab's history and saves the result. It follows the same lock, load,
 * edit, snapshot and IO-write steps used when adding a term.
 */
package app.search

import app.richmedia.ContentType
import app.search.SearchHistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class RemoveSearchTermCoroutine(
    private val repository: SearchHistoryRepository,
    private val tab: ContentType,
    private val term: String
) {
    suspend operator fun invoke() {
        repository.mutex.withLock {
            if (!repository.loadHistory()) return
            repository.termsStore.value =
                repository.termsStore.value +
                    (tab to repository.termsStore.value[tab].orEmpty().filterNot { it == term })
            val snapshot = repository.termsStore.value
            withContext(Dispatchers.IO) {
                WriteSearchHistoryCoroutine(repository, snapshot)()
            }
        }
    }
}
