package com.syrono.ai.keyboard.ime.sentenceSuggestion

import kotlinx.coroutines.launch

internal fun NextSentenceSuggestionManager.applyCachedSuggestion(
    suggestion: CachedSuggestion,
    currentContext: String,
    originalCachedContext: String
) {
    // Suggestions below 0.7 confidence, or with empty text, hide the display instead.
    val confidenceThreshold = 0.7
    if (suggestion.confidence >= confidenceThreshold && suggestion.originalSuggestion.isNotEmpty()) {
        // Check if currentContext is simply an extension of originalCachedContext
        if (currentContext.length > originalCachedContext.length && currentContext.startsWith(originalCachedContext)) {
            // The user appended to the context that was cached.
            // updateWithCachedSuggestion for refinement (using the original cached context as base)
            currentState = currentState.updateWithCachedSuggestion(suggestion, originalCachedContext)
            updateUIState(currentState.display, true)
            // Both branches build state from the cached context; only this one passes the current
            // context on.
            scope.launch {
                updateSuggestionDisplay(currentContext)
            }
        } else {
            // Exact match or currentContext became the same as previousContext that was cached
            currentState = currentState.updateWithCachedSuggestion(suggestion, originalCachedContext)
            updateUIState(currentState.display, true)
            scope.launch {
                updateSuggestionDisplay(null)
            }
        }
    } else {
        updateUIState("", false)
    }
}
