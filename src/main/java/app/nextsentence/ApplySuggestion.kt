package app.nextsentence

import editor.EditorSession

/**
 * Apply successful suggestion to state
 * Checks if the API-returned context matches the current editor content
 * before displaying.
 */
internal suspend fun NextSentenceSuggester.applySuggestion(result: CursorUpdater, fit: SuggestionPart, apiCallContext: String) {
    // Callers must pass a Success; any other result throws ClassCastException here.
    val successResult = result as CursorUpdater.Success
    val suggestion = successResult.suggestionResult

    // Update token usage
    milestoneTracker.updateTokenData(suggestion.tokenData)

    // Autocommit requests only reset the suggestion
    if (fit == AutocommitProfile) {
        // Nothing is cached or shown for autocommit, but token usage above is still recorded.
        updateSuggestion("", isReady = false)
    } else if (suggestion.fullSuggestion.isNotEmpty()) {
        // For chips, the chip fragment is prefixed to the cached suggestions.
        val chipFragment = (fit as? JoinFragment)?.fragment ?: ""

        // Store the suggestion in the cache, starting right after the anchor text in the context
        cache.store(
            context = apiCallContext,
            display = chipFragment + suggestion.displaySuggestion,
            confidence = suggestion.confidence,
            fullSuggestion = chipFragment + suggestion.fullSuggestion,
            prefetched = suggestion.tracked,
            contextStart = SuggestionCache.contextStartIndex(apiCallContext, contextAnchor),
        )

        // Only show the suggestion if the context still matches the editor content
        val currentEditorContent = editorInstance.expectedContent
        val currentActiveContext = editorInstance.activeContentFlow.value
        val currentContentForSpace = EditorSession.selectOrDefault(currentEditorContent, currentActiveContext)
        val contentMatchCheck = SuggestionTextUtils.isSameContext(apiCallContext, currentContentForSpace)

        // A stale result stays cached but is not shown, and the current state is left untouched.
        if (!contentMatchCheck) {
            return
        }

        // Show autocompletion suggestion to user
        if (suggestion.displaySuggestion.isNotEmpty()) {
            // Locale is read when the update runs, so casing follows the current primary subtype.
            updateState { state ->
                val locale = subtypeManager.state.value.primarySubtype.locale
                val adjustedDisplaySuggestion = SentenceBoundary.adjustCasing(
                    apiCallContext,
                    suggestion.displaySuggestion,
                    locale
                )
                val adjustedFullSuggestion = SentenceBoundary.adjustCasing(
                    apiCallContext,
                    suggestion.fullSuggestion,
                    locale
                )
                // Full suggestion must be at least as long as display. For example, full "going
                // home now" with display "going home" gives suffix " now".
                val fullSuffix = if (suggestion.fullSuggestion != suggestion.displaySuggestion) {
                    suggestion.fullSuggestion.substring(suggestion.displaySuggestion.length)
                } else {
                    ""
                }


                state.copy(
                    // Core state
                    context = apiCallContext,
                    display = adjustedDisplaySuggestion,
                    fullSuggestion = adjustedFullSuggestion,
                    accumulatedSuffix = fullSuffix,
                    lastApiStopReason = "threshold",
                    tokenData = suggestion.tokenData,
                    hasSuggestion = suggestion.tracked,
                )
                    .applyFit(fit)
            }
            // Uses the casing-adjusted display from the updated state.
            updateSuggestion(state.display, isReady = true)
            scheduleDisplayLog(null)
        } else {
            updateSuggestion("", isReady = false)
        }
    }
}
