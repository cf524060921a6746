package com.syrono.ai.keyboard.ime.smartbar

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
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.nlpManager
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

    val rowModifier = modifier
        .fillMaxWidth()
        .height(SyroNoImeSizing.smartbarHeight)
        .snyggBackground(rowStyle)
    if (expanded || displayMode == CandidatesDisplayMode.DYNAMIC_SCROLLABLE) {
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
            candidates.value.take(columns).forEachIndexed { index, candidate ->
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
