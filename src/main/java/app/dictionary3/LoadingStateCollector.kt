package app.dictionary3

import app.dictionary3.PredictionSuggestionProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * On the falling edge of the loading flag (loading -> done), requests
 * suggestions for the active subtype and the current editor content.
 * Failures are ignored.
 */
class LoadingStateCollector(
    private val wasLoading: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val provider: PredictionSuggestionProvider,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only a true-to-false change triggers a request. Repeated false values, or a first false,
        // do nothing.
        if (wasLoading.element && !value) runCatching {
            provider.nlpManager.requestSuggestions(
                provider.subtypeManager.activeSubtype,
                provider.editorInstance.getExpectedContent(),
            )
        }
        // Updated on every emission, even when the request threw, so the next edge is still
        // detected.
        wasLoading.element = value
    }
}
