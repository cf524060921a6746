/*
 * Gated on both the suggester's isFrcEnabled flag and the user's next-sentence preference.
 */
package app.keyboard.banner

import androidx.compose.runtime.State
import app.nextsentence.NextSentenceSuggester
import app.nextsentence.SuggestionTextUtils
import editor.EditorContent
import preferences.PrefsDelegate

/**
 * Updates the next-sentence suggestion state from the current editor content when the feature is enabled.
 */
private fun nextSentenceSuggestionCheck(
    nextSentenceSuggestionManager: Lazy<NextSentenceSuggester>,
    prefs: PrefsDelegate,
    nextSentenceEditorContent: State<EditorContent>,
) {
    // If either flag is off nothing is touched, so isActive keeps whatever value it had.
    if (nextSentenceSuggestionManager.value.isFrcEnabled && prefs.nextSentence().enabled().get()) {
        // An ineligible editor clears the suggester and marks it inactive.
        if (!nextSentenceSuggestionManager.value.isEditorEligible) {
            nextSentenceSuggestionManager.value.reset()
            nextSentenceSuggestionManager.value.isActive = false
        }
        else {
            val text = SuggestionTextUtils.extractContext(nextSentenceEditorContent.value)
            // isActive follows whether extractContext found text, and onTextChanged runs only in
            // that case.
            nextSentenceSuggestionManager.value.isActive = text != null
            if (text != null) {
                nextSentenceSuggestionManager.value.onTextChanged(text)
            }
        }
    }
}
