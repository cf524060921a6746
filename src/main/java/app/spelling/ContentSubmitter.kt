/*
 * Passes submitted editor content to the subtype's provider so that it can learn the committed
 * word.
 */
package app.spelling

import app.dictionary3.PredictionSuggestionProvider
import app.subtype.Subtype
import editor.EditorContent

/**
 * Lets the prediction provider of [subtype] learn from [content].
 */
class ContentSubmitter(
    private val controller: SuggestionController,
    private val subtype: Subtype,
    private val content: EditorContent,
) {

    suspend fun learnAfterSubmission() {
        // The safe cast gives null for any other provider type, and then nothing is learned.
        val provider = controller.providerFor(subtype) as? PredictionSuggestionProvider
        provider?.learnCommittedWord(content)
    }
}
