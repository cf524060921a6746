package app.search

import app.search.SearchHistoryRepository
import storage.prefs.Logger3

internal class ClearSearchHistoryCoroutine(
    private val repository: SearchHistoryRepository
) {
    suspend operator fun invoke(): Result<Boolean> = runCatching {
        // delete() signals a missing or undeletable file by returning false rather than throwing,
        // so only thrown errors reach this log.
        repository.historyFile.delete()
    }.onFailure { error ->
        Logger3.p(error, "could not clear search history")
    }
}
