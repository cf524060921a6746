package com.syrono.ai.keyboard.app.notes

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.chat_gpt.ChatGptInputLayout
import com.syrono.ai.keyboard.ime.grammar.GrammarInputLayout
import com.syrono.ai.keyboard.ime.translate.TranslateLayout
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecInputLayout

/**
 * The note editor's AI sheet: word tune, grammar, translate and ask-AI on the selected text (or the
 * whole note when nothing is selected). A result goes to [onTextReplaced]; the sheet closes first
 * and [onDismiss] runs after it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesAIBottomSheet(
    aiPrompt: String,
    text: String,
    selectedText: String,
    onDismiss: () -> Unit,
    onTextReplaced: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val isVisible = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { showAfterDelay(isVisible) }
    val dismiss = remember(onDismiss) { NotesAIBottomSheetDismissAction(scope, isVisible, onDismiss, 0) }
    if (!isVisible.value) return
    ModalBottomSheet(onDismissRequest = dismiss, sheetState = sheetState) {
        // Tools in NotesAIToolContent's order: 0 word tune, 1 grammar, 2 translate, 3 ask AI.
        var tool by remember { mutableIntStateOf(3) }
        val input = selectedText.ifEmpty { text }
        TabRow(selectedTabIndex = tool) {
            listOf(R.string.cd_ai_change_tone, R.string.fix_grammar, R.string.translate, R.string.cd_ai_ask_chatgpt)
                .forEachIndexed { index, label ->
                    Tab(selected = tool == index, onClick = { tool = index }, text = { Text(stringResource(label)) })
                }
        }
        when (tool) {
            0 -> LanlaTecInputLayout(
                text = input,
                onReplace = onTextReplaced,
                onBackPress = dismiss,
                height = 250.dp,
                showAds = false,
                isInput = true,
            )
            1 -> GrammarInputLayout(
                height = 250.dp,
                inputText = text,
                selectedText = selectedText,
                onDismiss = dismiss,
                onTextReplaced = onTextReplaced,
            )
            2 -> TranslateLayout(
                text = input,
                chatCompletionRequest = onTextReplaced,
                onBackClicked = dismiss,
                imeUiHeight = 250.dp,
                showImePresentation = true,
            )
            else -> ChatGptInputLayout(
                itemText = input,
                messageText = aiPrompt.ifEmpty { null },
                onReplaceClicked = onTextReplaced,
                onBackClicked = dismiss,
                availableHeight = 250.dp,
                adsSupported = false,
                isPreview = true,
            )
        }
    }
}
