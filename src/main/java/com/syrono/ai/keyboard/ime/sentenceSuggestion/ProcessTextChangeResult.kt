package com.syrono.ai.keyboard.ime.sentenceSuggestion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns the latest context paired with whether it holds a complete sentence.
 */
suspend fun NextSentenceSuggestionManager.processTextChangeResult(text: String): Pair<String, Boolean> {
    // Handle text change on background thread to avoid blocking UI
    return withContext(Dispatchers.Default) {
        val latestContext = getLatestContext(text)
        val hasCompleteSentence = hasCompleteSentence(latestContext)
        Pair(latestContext, hasCompleteSentence)
    }
}
