package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.nlp.ClipboardSuggestionCandidate
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.smartActionRepository
import androidx.compose.ui.res.stringResource
import android.util.Size
import android.view.ViewGroup
import android.view.inputmethod.InlineSuggestion
import android.widget.inline.InlineContentView
import androidx.compose.ui.viewinterop.AndroidView
import app.ime.suggest.EmojiSuggestionFilter
import app.ime.suggest.InlineSuggestionRenderJob
import app.ime.suggest.ReplyToClipboardAction
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.nextSentenceSuggestionManager
import com.syrono.ai.keyboard.nlpManager
import com.syrono.ai.keyboard.editorInstance
import editor.EditorContent
import com.syrono.ai.keyboard.subtypeManager
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlinx.coroutines.launch

/**
 * The word candidates of the word being typed (NlpManager's newest list). A tap commits the
 * candidate ([CandidatesRowLambda5]); a long press adds the word to the user dictionary.
 * [expanded] shows every candidate in a scrolling row instead of the display mode's columns.
 */
@Composable
fun CandidatesRow(modifier: Modifier = Modifier, expanded: Boolean = false) {
    val context = LocalContext.current
    val keyboardManager = context.keyboardManager()
    val nlpManager = context.nlpManager()
    val subtypeManager = context.subtypeManager()
    val prefs by florisPreferenceModel()
    val displayMode by prefs.suggestion.displayMode.observeAsState()
    val longPressDelay by prefs.keyboard.longPressDelay.observeAsState()
    val scope = rememberCoroutineScope()
    val candidates = remember { mutableStateOf(emptyList<SuggestionCandidate>()) }
    candidates.value = nlpManager.value.internalSuggestions.second
    val rowStyle = LocalStyle.current.get("smartbar-candidates-row")
    // The field's text goes to the next-sentence suggestions as it changes (while they are switched on).
    val nextSentenceSuggestionManager = context.nextSentenceSuggestionManager()
    val isNextSentenceSuggestion = remember { mutableStateOf(false) }
    val editorContent = remember { mutableStateOf(EditorContent.Unspecified) }
    LaunchedEffect(Unit) {
        checkNextSentenceEnabled(isNextSentenceSuggestion, nextSentenceSuggestionManager)
        context.editorInstance().value.activeContentFlow.collect {
            editorContent.value = it
            updateSentenceSuggestion(isNextSentenceSuggestion, nextSentenceSuggestionManager, editorContent)
        }
    }

    // A next-sentence suggestion, while one is shown, takes the row; a tap inserts it (SuggestionTapAction kind 0).
    val showSentence by nextSentenceSuggestionManager.value.showSuggestion.collectAsState()
    val sentence = nextSentenceSuggestionManager.value.currentSuggestion.collectAsState()
    val sentenceText = remember { mutableStateOf("") }
    sentenceText.value = sentence.value
    val rowModifier = modifier
        .fillMaxWidth()
        .height(SyroNoImeSizing.smartbarHeight)
        .snyggBackground(rowStyle)
    if (showSentence && sentenceText.value.isNotEmpty()) {
        Row(rowModifier.clickable { SuggestionTapAction(sentenceText, nextSentenceSuggestionManager, context.editorInstance(), 0)(sentenceText.value) }, verticalAlignment = Alignment.CenterVertically) {
            Text(sentenceText.value, Modifier.padding(horizontal = 8.dp), color = LocalStyle.current.get("smartbar-candidate-word").foreground.solidColor(), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    } else if (nlpManager.value.inlineSuggestions.isNotEmpty()) {
        // The autofill service's inline suggestions, each in the view it inflates.
        Row(rowModifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
            nlpManager.value.inlineSuggestions.forEach { InlineSuggestionChip(it) }
        }
    } else if (candidates.value.firstOrNull() is ClipboardSuggestionCandidate) {
        // The copied text (a tap pastes it) and the button that puts a reply to it in the field.
        val clip = candidates.value.first()
        val replyLoading = remember { mutableStateOf(false) }
        Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
            CandidateItem(clip, displayMode, Modifier.weight(1f), CandidatesRowLambda5(clip, 0, scope, keyboardManager, candidates, context, nlpManager, subtypeManager)::invoke, { false }, longPressDelay.toLong())
            Text(stringResource(R.string.smartbar_clipboard_reply), Modifier.clickable(enabled = !replyLoading.value) {
                // One reply replaces the field as it was at the tap, else it is copied (ReplyToClipboardAction).
                replyLoading.value = true
                val editor = context.editorInstance()
                val action = ReplyToClipboardAction(
                    clip.text.toString(), editor, context.florisApplication().aiTextRepository, context.subtypeManager(),
                    editor.value.readFieldText(), context, editor.value.createFieldKey(editor.value.activeInfoFlow.value),
                    context.keyboardManager(), replyLoading, florisPreferenceModel(),
                )
                scope.launch { action.run() }
            }.padding(horizontal = 8.dp), color = LocalStyle.current.get("smartbar-candidate-word").foreground.solidColor(), maxLines = 1)
        }
    } else if (expanded || displayMode == CandidatesDisplayMode.DYNAMIC_SCROLLABLE) {
        Row(rowModifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
            candidates.value.forEachIndexed { index, candidate ->
                CandidateItem(
                    candidate, displayMode, Modifier.widthIn(min = 64.dp),
                    CandidatesRowLambda5(candidate, index, scope, keyboardManager, candidates, context, nlpManager, subtypeManager)::invoke,
                    { scope.launch { recordUserDictionaryWord(context, candidate) }; true },
                    longPressDelay.toLong(),
                )
            }
        }
    } else {
        val columns = if (displayMode == CandidatesDisplayMode.COLUMNS_4) 4 else 3
        Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
            // The first emoji takes the last column when none is within it; a tap reads the candidate by its place in the whole list.
            EmojiSuggestionFilter.limitSuggestions(columns, candidates.value).forEach { candidate ->
                val index = candidates.value.indexOf(candidate)
                CandidateItem(
                    candidate, displayMode, Modifier.weight(1f),
                    CandidatesRowLambda5(candidate, index, scope, keyboardManager, candidates, context, nlpManager, subtypeManager)::invoke,
                    { scope.launch { recordUserDictionaryWord(context, candidate) }; true },
                    longPressDelay.toLong(),
                )
            }
        }
    }
}

/** One inline autofill suggestion, shown once its view is inflated (InlineSuggestionRenderJob). */
@Composable
private fun InlineSuggestionChip(suggestion: InlineSuggestion) {
    val context = LocalContext.current
    val view = remember(suggestion) { mutableStateOf<InlineContentView?>(null) }
    LaunchedEffect(suggestion) {
        InlineSuggestionRenderJob(context, Size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), suggestion, context.nlpManager(), view).execute()
    }
    view.value?.let { inflated -> AndroidView({ inflated }, Modifier.padding(horizontal = 4.dp)) }
}

/** One candidate: its word in the theme's candidate style, pressed look while touched. */
@Composable
fun CandidateItem(
    candidate: SuggestionCandidate,
    displayMode: CandidatesDisplayMode,
    modifier: Modifier,
    onClick: () -> Unit,
    onLongPress: () -> Boolean,
    longPressDelay: Long,
) {
    val isPressed = remember { mutableStateOf(false) }
    val style = LocalStyle.current.get("smartbar-candidate-word", isPressed = isPressed.value)
    // The gesture loop outlives recompositions; it calls the newest callbacks.
    val currentOnClick by rememberUpdatedState(onClick)
    val currentOnLongPress by rememberUpdatedState(onLongPress)
    val handler = remember(longPressDelay) {
        CandidateItemPressHandler(longPressDelay, { currentOnLongPress() }, { currentOnClick() }, isPressed)
    }
    Box(
        modifier
            .fillMaxHeight()
            .snyggBackground(style)
            .pointerInput(handler) { with(handler) { invoke() } }
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = candidate.text.toString(),
            color = style.foreground.solidColor(),
            maxLines = 1,
            overflow = if (displayMode == CandidatesDisplayMode.DYNAMIC_SCROLLABLE) TextOverflow.Clip else TextOverflow.Ellipsis,
        )
    }
}
