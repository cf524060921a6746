/*
 * Turns emoji matches for the last word into EMOJI results that carry no scores.
 */
package co.syrono.keyboard.predictionengine

suspend fun runParallelEmojiResultsDeferred(manager: PredictionManager, lastWord: String): List<PredictionResult> {
    return try {
        manager.emojiSearch.getEmojiSuggestions(manager.emojiSuggestionCount, lastWord)
            .map { emojiSuggestion ->
                PredictionResult(
                    type = ResultType.EMOJI,
                    suggestion = emojiSuggestion
                )
            }
    } catch (e: Exception) {
        // Errors are logged under getEmojiResults and yield an empty list instead of reaching the
        // caller.
        manager.logErrors(e, "getEmojiResults", e.message ?: "")
        emptyList()
    }
}
