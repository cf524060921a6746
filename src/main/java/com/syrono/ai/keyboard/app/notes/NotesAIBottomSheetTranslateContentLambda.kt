/*
 * Shows the translate tool inside a notes bottom sheet. Kind 0 wraps a new instance with kind 1 in
 * NotesAITheme. Any other kind renders TranslateLayout directly at full size and 250 dp high, with
 * rich tone and IME direction management off and bubbles shown. The themed path therefore
 * re-enters Content once and then reaches the direct layout. No navigation controller is passed
 * here, unlike the ChatGPT, grammar and LanlaTec layouts.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.ime.translate.TranslateLayout

internal class NotesAIBottomSheetTranslateContentLambda(
    private val kind: Int,
    private val inputText: String,
    private val selectedText: String,
    private val onTextReplaced: (String) -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> NotesAITheme {
                NotesAIBottomSheetTranslateContentLambda(
                    kind = 1,
                    inputText = inputText,
                    selectedText = selectedText,
                    onTextReplaced = onTextReplaced,
                    onDismiss = onDismiss,
                ).Content()
            }
            else -> TranslateLayout(
                modifier = Modifier.fillMaxSize().padding(0.dp),
                inputText = inputText,
                selectedText = selectedText,
                onTextReplaced = onTextReplaced,
                onFinalTextReplaced = onTextReplaced,
                onDismiss = onDismiss,
                height = 250.dp,
                richToneEnabled = false,
                imeDirectionManagementEnabled = false,
                showBubbles = true,
            )
        }
    }
}
