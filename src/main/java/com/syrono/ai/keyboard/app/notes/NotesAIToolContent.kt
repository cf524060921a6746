/*
 * Maps kind to one of four notes tool composables, passing each the same input text, selection and
 * two callbacks. Kind 0 shows LanlaTec, 1 grammar, 2 translate, and any other value falls through
 * to ChatGPT. changedFlags is kept with the arguments, but Content reads only kind and the text
 * and callback fields.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.Composable

internal class NotesAIToolContent(
    private val kind: Int,
    private val inputText: String,
    private val selectedText: String,
    private val onTextReplaced: (String) -> Unit,
    private val onDismiss: () -> Unit,
    // Changed flags of the call being restarted.
    private val changedFlags: Int,
) {
    @Composable
    fun Content() {
        // Example: kind 5 or -1 matches no listed branch and renders NotesChatGPTContent.
        when (kind) {
            0 -> NotesLanlaTecContent(
                inputText = inputText,
                selectedText = selectedText,
                onTextReplaced = onTextReplaced,
                onDismiss = onDismiss,
            )
            1 -> NotesGrammarContent(
                inputText = inputText,
                selectedText = selectedText,
                onTextReplaced = onTextReplaced,
                onDismiss = onDismiss,
            )
            2 -> NotesTranslateContent(
                inputText = inputText,
                selectedText = selectedText,
                onTextReplaced = onTextReplaced,
                onDismiss = onDismiss,
            )
            else -> NotesChatGPTContent(
                inputText = inputText,
                selectedText = selectedText,
                onTextReplaced = onTextReplaced,
                onDismiss = onDismiss,
            )
        }
    }
}
