package com.syrono.ai.keyboard.ime.nlp

/**
 * Stores the list together with reqTime, tagging which request produced it.
 */
internal class SuggestDirectlyLambda(
    private val manager: NlpManager,
    private val reqTime: Long,
    private val suggestions: List<SuggestionCandidate>,
) {
    operator fun invoke() {
        // Replace the current suggestions with the ones of this request
        manager.internalSuggestions = Pair(reqTime, suggestions)
    }
}
