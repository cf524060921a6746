package com.syrono.ai.keyboard.ime.sentenceSuggestion

private fun NextSentenceSuggestionManager.clearSuggestionDisplay() {
    // Empty text with the false flag hides any shown suggestion.
    updateUIState("", false)
}
