/*
 * Picks an AI tool layout for a notes bottom sheet from the integer kind. Kinds 1, 2 and 4 render
 * the ChatGPT, grammar and LanlaTec input layouts directly, all with the same settings: full size,
 * 250 dp high, rich tone and IME direction management off, and bubbles shown. Kinds 0 and 3, and
 * any unknown value, wrap a new instance in NotesAITheme with kind 1, 2 or 4. That themed instance
 * then re-enters Content exactly once. Navigation is handed to each layout as a remembered lambda
 * that calls navigateUp on the controller.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.ime.chat_gpt.ChatGptInputLayout
import com.syrono.ai.keyboard.ime.grammar.GrammarInputLayout
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecInputLayout

/**
 * Holds every argument one layout needs. A themed branch passes these values unchanged into the
 * nested instance, changing only kind.
 */
internal class NotesAIBottomSheetChatGptContent(
    private val kind: Int,
    private val inputText: String,
    private val selectedText: String,
    private val onTextReplaced: (String) -> Unit,
    private val navController: NavHostController,
    private val onDismiss: () -> Unit,
) {
    @Composable
    fun Content() {
        // Example: kind 3 draws NotesAITheme around an instance with kind 2, whose Content shows
        // GrammarInputLayout. Nesting stops after one level because 1, 2 and 4 are direct layout
        // branches.
        when (kind) {
            0 -> NotesAITheme {
                NotesAIBottomSheetChatGptContent(
                    kind = 1,
                    inputText = inputText,
                    selectedText = selectedText,
                    onTextReplaced = onTextReplaced,
                    navController = navController,
                    onDismiss = onDismiss,
                ).Content()
            }
            // Both onTextReplaced and onFinalTextReplaced get the same callback, so the caller
            // handles intermediate and final replacements the same way.
            1 -> ChatGptInputLayout(
                modifier = Modifier.fillMaxSize().padding(0.dp),
                height = 250.dp,
                inputText = inputText,
                selectedText = selectedText,
                navController = rememberNavControllerLambda(navController),
                onDismiss = onDismiss,
                onTextReplaced = onTextReplaced,
                onFinalTextReplaced = onTextReplaced,
                richToneEnabled = false,
                imeDirectionManagementEnabled = false,
                showBubbles = true,
            )
            2 -> GrammarInputLayout(
                modifier = Modifier.fillMaxSize().padding(0.dp),
                height = 250.dp,
                inputText = inputText,
                selectedText = selectedText,
                navController = rememberNavControllerLambda(navController),
                onDismiss = onDismiss,
                onTextReplaced = onTextReplaced,
                onFinalTextReplaced = onTextReplaced,
                richToneEnabled = false,
                imeDirectionManagementEnabled = false,
                showBubbles = true,
            )
            3 -> NotesAITheme {
                NotesAIBottomSheetChatGptContent(
                    kind = 2,
                    inputText = inputText,
                    selectedText = selectedText,
                    onTextReplaced = onTextReplaced,
                    navController = navController,
                    onDismiss = onDismiss,
                ).Content()
            }
            4 -> LanlaTecInputLayout(
                modifier = Modifier.fillMaxSize().padding(0.dp),
                height = 250.dp,
                inputText = inputText,
                selectedText = selectedText,
                onDismiss = onDismiss,
                navController = rememberNavControllerLambda(navController),
                onTextReplaced = onTextReplaced,
                onFinalTextReplaced = onTextReplaced,
                richToneEnabled = false,
                imeDirectionManagementEnabled = false,
                showBubbles = true,
            )
            else -> NotesAITheme {
                // Any kind outside 0 to 4, such as -1 or 7, lands here and shows the themed
                // LanlaTec layout through kind 4.
                NotesAIBottomSheetChatGptContent(
                    kind = 4,
                    inputText = inputText,
                    selectedText = selectedText,
                    onTextReplaced = onTextReplaced,
                    navController = navController,
                    onDismiss = onDismiss,
                ).Content()
            }
        }
    }
}

// Navigation callback, remembered per controller.
@Composable
private fun rememberNavControllerLambda(navController: NavHostController): () -> Unit =
    remember(navController) { { navController.navigateUp() } }
