/*
 * Forwards the debounced text and its issue time to the suggester's fetchSuggestion.
 */
package app.nextsentence

internal suspend fun issueSuggestionContinuation(
    suggester: NextSentenceSuggester,
    text: String,
    issuedAt: Long,
) {
    suggester.fetchSuggestion(text, issuedAt)
}
