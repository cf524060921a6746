/*
 * Keeps the next-sentence suggestion manager in step with the editor text, and does nothing unless
 * the shared enabled flag is set. Blank or whitespace-only text resets the manager's state and UI.
 * Any other text refreshes the displayed suggestion and is emitted as a text change.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.sentenceSuggestion.emitTextChanged
import com.syrono.ai.keyboard.ime.sentenceSuggestion.updateSuggestionDisplay
import editor.EditorContent
import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionManager
import kotlin.Lazy

internal suspend fun updateSentenceSuggestion(
        isNextSentenceSuggestion: MutableState<Boolean>,
        nextSentenceSuggestionManager: Lazy<NextSentenceSuggestionManager>,
        editorContent: MutableState<EditorContent>
) {
    if (isNextSentenceSuggestion.value) {
        nextSentenceSuggestionManager.value.also { nsm ->
            val textBefore = editorContent.value.text
            if (nsm.currentState.original.isNotEmpty() ||
                            nsm.currentState.hidden.isNotEmpty() ||
                            nsm.currentState.userInput.isNotEmpty()
            ) {
                // The display is refreshed only when userInput is non-empty, using the editor text
                // read before any reset below.
                if (nsm.currentState.userInput.isNotEmpty()) {
                    nsm.updateSuggestionDisplay(textBefore)
                }
            }
            // For example, text of three spaces trims to empty and takes the reset branch, so no
            // text change is emitted for it.
            if (textBefore.trim().isEmpty()) {
                // Clear all text fields of the suggestion state, keeping the trailing defaults
                nsm.currentState =
                        nsm.currentState.copy("", "", "", "", "", null, false)
                nsm.updateUIState("", false)
            } else {
                nsm.emitTextChanged(textBefore)
            }
        }
    }
}
