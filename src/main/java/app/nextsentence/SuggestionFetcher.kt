/*
 * Requests one next-sentence suggestion for userText and maps the response to a SuggestionResult.
 * A success response goes through aggregator.buildSummary. When that response carries an
 * experiment variant, a TrackedGeneration is built from the token counts and latency, reported
 * through AnalyticsHelpers and attached to the result. An error response becomes TokenLimitError
 * with its message and premium flag.
 */
package app.nextsentence

import app.analytics.AnalyticsHelpers
import app.backup.AppResolver
import app.network.ErrorResult
import app.network.SuccessResult
import app.subtype.SubtypeUpgrades
import tracking.TrackedGeneration
import kotlin.coroutines.cancellation.CancellationException

class SuggestionFetcher(
    private val aggregator: TokenAggregator,
    private val userText: String,
    private val totalDisplayed: Long,
    private val totalAccepted: Long
) {
    /**
     * Sent as the tracked input length.
     */
    private val sourceTextLength: Int get() = userText.length

    /**
     * Exceptions other than cancellation are not thrown to the caller. Any other exception becomes
     * GeneralError, with "Unknown error" when it has no message.
     */
    suspend fun fetch(): SuggestionResult {
        return try {
            val repo = AppResolver.aiTextRepository(aggregator.context)
            val subtypeName = SubtypeUpgrades.getSubtypeDisplayName(AppResolver.subtypeManager(aggregator.context).value)

            // The display counts are sent along with the text and the subtype display name.
            when (val res = repo.value.nextSentence(userText, subtypeName, totalDisplayed, totalAccepted)) {
                is SuccessResult -> {
                    val processed = aggregator.buildSummary(res.data, res.rawTokenData)
                    val variant = res.experimentVariant
                    val finalResult = if (variant != null) {
                        val tracked = TrackedGeneration(
                            requestId = res.experimentRequestId.nonBlankOrUuid(),
                            variantId = variant,
                            inputLength = sourceTextLength,
                            outputLength = processed.displaySuggestion.length,
                            tokensInput = (res.rawTokenData?.inputTokens?.toLongOrNull() ?: 0L),
                            tokensOutput = (res.rawTokenData?.outputTokens?.toLongOrNull() ?: 0L),
                            tokensCached = (res.rawTokenData?.cachedTokens?.toLongOrNull() ?: 0L),
                            apiLatency = res.apiLatency,
                            plan = subtypeName,
                            uiTypeId = res.experimentVersion,
                            phase = 2
                        )
                        // The outcome is "shown" only for a non-empty display suggestion, and the
                        // success flag is derived from it, so both always agree.
                        val outcome = if (processed.displaySuggestion.isNotEmpty()) "shown" else "empty"
                        AnalyticsHelpers.trackRequest(
                            experimentOrchestrator = AppResolver.experimentOrchestrator(aggregator.context).value,
                            result = tracked,
                            screen = "next_sentence",
                            triggerType = "suggestion",
                            success = outcome == "shown",
                            outcome = outcome
                        )
                        // Without a variant, no analytics call is made and the summary is returned
                        // unchanged.
                        processed.withTracked(tracked)
                    } else {
                        processed
                    }
                    // Called only for its effect; the returned id is not used here.
                    SessionId.getOrCreateSessionId()
                    SuggestionResult.Success(finalResult)
                }
                is ErrorResult -> SuggestionResult.TokenLimitError(res.message, res.isPremiumLimit)
            }
        } catch (e: CancellationException) {
            // This catch must come before the general one, because CancellationException is an
            // Exception and would otherwise become GeneralError instead of cancelling the
            // coroutine.
            throw e
        } catch (e: Exception) {
            SuggestionResult.GeneralError(e.message ?: "Unknown error")
        }
    }
}
