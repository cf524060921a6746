/*
 * Passes each textFlow value to a DebounceContinuation, and collectLatest cancels that work when a
 * newer value arrives.
 */
package app.nextsentence

import kotlinx.coroutines.flow.collectLatest

internal class FlowCollectLambda(private val owner: NextSentenceSuggester) {
    suspend fun collect(): Unit = owner.textFlow.collectLatest(DebounceContinuation(owner))
}
