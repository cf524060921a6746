/*
 * Waits five seconds, then has typing metrics capture the starting memory for the provider's
 * context.
 */
package app.dictionary3

import app.backup.TypingMetrics
import kotlinx.coroutines.delay

internal object DelayedInitializer {
    suspend fun initialize(provider: PredictionSuggestionProvider) {
        delay(5_000)
        TypingMetrics.captureStartMemory(provider.context)
    }
}
