/*
 * Clears the suggestion through updateUIState, as low-confidence cached suggestions also do.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

internal fun NextSentenceSuggestionManager.clearSuggestionDisplay() {
    updateUIState("", false)
}
