/*
 * Immutable suggestion state that changes only through copies, holding the user input, the shown
 * and hidden suggestion parts, token data and limit flags.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

import com.syrono.ai.keyboard.backend.TokenData

data class SuggestionState(
    val userInput: String,
    val original: String,
    val display: String,
    val hidden: String,
    val suggestionType: String,
    val lastTokenData: TokenData?,
    val hasCalledOnFirstSentence: Boolean,
    val isFreeTokenLimitReached: Boolean,
    val isPremiumTokenLimitReached: Boolean
) {
    /**
     * Resets text and token data but keeps hasCalledOnFirstSentence and both token-limit flags.
     */
    fun clearSuggestion(): SuggestionState {
        return copy(
            userInput = "",
            original = "",
            display = "",
            hidden = "",
            suggestionType = "",
            lastTokenData = null
        )
    }

    /**
     * Shows the whole cached original and leaves lastTokenData and all flags unchanged.
     */
    fun updateWithCachedSuggestion(suggestion: CachedSuggestion, userInput: String): SuggestionState {
        return copy(
            userInput = userInput,
            original = suggestion.originalSuggestion,
            display = suggestion.originalSuggestion,
            hidden = if (suggestion.fullSuggestion != suggestion.originalSuggestion) {
                // The hidden part is the tail past the original, e.g. full "hello world" with
                // original "hello" gives " world"; fullSuggestion must be at least as long as the
                // original.
                suggestion.fullSuggestion.substring(suggestion.originalSuggestion.length)
            } else "",
            suggestionType = "threshold"
        )
    }
}
