/*
 * Reports prediction errors to analytics and Crashlytics before signalling a downstream collector;
 * a null value skips reporting but still produces the signal.
 */
package app.dictionary3

import app.analytics2.AnalyticsFacade
import app.autocorrect.PredictionError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes the manager's error flow for the whole typing session, reports
 * each error to analytics and Crashlytics, then emits Unit downstream.
 */
class TypingErrorCollector(
    private val downstream: FlowCollector<Unit>,
    private val provider: PredictionSuggestionProvider,
    private val scope: CoroutineScope,
) : FlowCollector<PredictionError?> {
    override suspend fun emit(value: PredictionError?) {
        // Null means no error, so only the downstream emit below runs.
        value?.let { error ->
            AnalyticsFacade.trackEvent("typing_prediction_error", mapOf(
                "source" to error.source,
                "message" to error.message,
                "language" to provider.subtypeManager.activeSubtype.primaryLocale.languageTag('-'),
                "exception" to (error.exception?.message ?: "no_exception"),
            ))
            // Crashlytics failures are swallowed so they never block the Unit emit below; with no
            // exception attached, a new one carrying "source:message" is recorded.
            runCatching {
                FirebaseCrashlytics.getInstance()
                    .recordException(error.exception ?: Exception("${error.source}:${error.message}"))
            }
        }
        downstream.emit(Unit)
    }
}
