package app.nextsentence

/**
 * Reset loading state
 */
internal suspend fun NextSentenceSuggester.resetLoadingState() {
    // Empty text with isReady false hides any suggestion currently shown.
    updateSuggestion("", show = false)
}
