/*
 * Holds one next-sentence suggestion as vals, split into shown text and a hidden remainder, along
 * with token data, tracking and usage flags. Every update returns a copy, which lets the apply
 * path swap whole states with compareAndSet.
 */
package app.nextsentence

import com.syrono.ai.keyboard.backend.TokenData
import tracking.TrackedGeneration
import java.util.Locale

data class SuggestionState(
    val userInput: String,
    val original: String,
    val display: String,
    val hidden: String,
    val suggestionType: String,
    val lastTokenData: TokenData?,
    val tracked: TrackedGeneration?,
    val hasCalledOnFirstSentence: Boolean,
    val isFreeTokenLimitReached: Boolean,
    val isPremiumTokenLimitReached: Boolean,
) {
    /**
     * display is not checked here, so a state that has only display text still counts as empty.
     */
    val isEmpty get() = original.isEmpty() && hidden.isEmpty() && userInput.isEmpty()

    val hasInput get() = original.isNotEmpty() && userInput.isNotEmpty()

    /**
     * Clears the text and per-suggestion data but keeps the first-sentence and token-limit flags.
     */
    fun empty() = copy(
        userInput = "",
        original = "",
        display = "",
        hidden = "",
        suggestionType = "",
        lastTokenData = null,
        tracked = null,
    )

    fun withCachedSuggestion(
        context: String,
        cached: CachedSuggestion,
        locale: Locale,
    ): SuggestionState {
        val original = SentenceBoundary.adjustCasing(
            context,
            cached.originalSuggestion,
            locale
        )
        val display = SentenceBoundary.adjustCasing(
            context,
            cached.originalSuggestion,
            locale
        )
        // For example, original going with full going home gives hidden " home". full must be at
        // least as long as original, or substring throws.
        val hidden = if (cached.fullSuggestion != cached.originalSuggestion) {
            cached.fullSuggestion.substring(cached.originalSuggestion.length)
        } else {
            ""
        }
        return copy(
            original = original,
            display = display,
            hidden = hidden,
            userInput = context,
            suggestionType = "threshold",
            tracked = cached.tracked
        )
    }

    /**
     * Only JoinFragment changes the state, prepending its fragment to original and display while
     * hidden stays as it is.
     */
    fun applyFit(fit: SuggestionPart): SuggestionState = when (fit) {
        is JoinFragment -> copy(
            original = fit.fragment + original,
            display = fit.fragment + display
        )

        else -> this
    }
}
