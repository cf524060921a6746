/*
 * Reads the lazy next-sentence manager, which forces its creation, then copies its
 * isFRCNextSentenceEnabled result into the shared Compose state flag.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionManager
import kotlin.Lazy

internal fun checkNextSentenceEnabled(
        isNextSentenceSuggestion: MutableState<Boolean>,
        nextSentenceSuggestionManager: Lazy<NextSentenceSuggestionManager>
) {
    // trigger init
    nextSentenceSuggestionManager.value
    isNextSentenceSuggestion.value = nextSentenceSuggestionManager.value.isFRCNextSentenceEnabled()
}
