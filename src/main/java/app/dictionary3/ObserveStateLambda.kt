/*
 * Collects the prediction manager's error flow through TypingErrorCollector, which reports each
 * non-null error to analytics and Crashlytics.
 */
package app.dictionary3

import app.dictionary3.PredictionSuggestionProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ObserveStateLambda(private val provider: PredictionSuggestionProvider) {
    /**
     * Suspends for as long as the error flow keeps emitting.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The downstream collector ignores the emitted values.
        provider.predictionManager.getErrorsObservable()
            .collect(TypingErrorCollector(FlowCollector { }, provider, scope))
    }
}
