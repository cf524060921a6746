/*
 * Fills termsStore from disk once. Under the mutex it skips the work if history is already loaded,
 * reads on the IO dispatcher, and marks the history loaded only after a successful read.
 */
package app.search

import app.search.SearchHistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class LoadSearchHistoryCoroutine(
    private val repository: SearchHistoryRepository
) {
    suspend operator fun invoke() {
        repository.mutex.withLock {
            if (repository.isLoaded) return
            val loadedTerms = withContext(Dispatchers.IO) {
                ReadSearchHistoryCoroutine(repository)()
            } ?: return
            repository.termsStore.value = loadedTerms
            repository.markLoaded()
        }
    }
}
