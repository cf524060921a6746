/*
 * Deletes the history file and returns delete's Boolean, or a logged failure; it neither takes the
 * mutex nor changes termsStore.
 */
package app.search

import timber.log.Timber
import app.search.SearchHistoryRepository

internal class ClearSearchHistoryCoroutine(
    private val repository: SearchHistoryRepository
) {
    suspend operator fun invoke(): Result<Boolean> = runCatching {
        repository.historyFile.delete()
    }.onFailure { error ->
        Timber.e(error, "could not clear search history")
    }
}
