/*
 * Collects the prediction manager's loading-status flow, requesting suggestions each time loading
 * finishes.
 */
package app.dictionary3

import app.dictionary3.PredictionSuggestionProvider
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class ObserveLoadingLambda(private val provider: PredictionSuggestionProvider) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Starts false, so a first emission of false triggers no request.
        val wasLoading = Ref.BooleanRef()

        provider.predictionManager.getLoadingStatusObservable()
            .collect(LoadingStateCollector(wasLoading, scope, provider))
    }
}
