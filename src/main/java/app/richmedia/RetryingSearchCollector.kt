/*
 * Keeps fetching search pages while shouldAppend stays true, handing the shared Compose states to
 * fetchSearchPage, which reports success as a Boolean. A success resets the failure count and
 * pauses 300 ms. A failure pauses 2000 ms, and three failures in a row end the loop until the next
 * emission.
 */
package app.richmedia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class RetryingSearchCollector(
    private val shouldAppend: State<Boolean>,
    private val effectiveQuery: String?,
    private val kind: RichMediaKind,
    private val state: MutableState<ContentState>,
    private val page: MutableState<Int>,
    private val repositoryDelegate: Lazy<RichMediaRepository>,
    private val searchQuery: String,
    private val activeCategory: MutableState<CategoryEntry?>,
    private val hasNext: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    /**
     * shouldStart is ignored, and each pass reads shouldAppend.value directly instead.
     */
    override suspend fun emit(shouldStart: Boolean) {
        val maxRetries = 3
        var retryCount = 0
        while (shouldAppend.value && retryCount < maxRetries) {
            val success = fetchSearchPage(
                effectiveQuery,
                kind,
                state,
                page,
                repositoryDelegate,
                searchQuery,
                activeCategory,
                hasNext,
            )
            if (success) {
                retryCount = 0
                delay(300)
            } else {
                retryCount++
                delay(2000)
            }
        }
    }
}
