/*
 * Hides the next-sentence suggestion by setting empty text with showing off.
 */
package app.nextsentence

internal class ClearSuggestionLambda(private val owner: NextSentenceSuggester) {
    suspend fun read(): Unit = owner.updateSuggestion("", show = false)
}
