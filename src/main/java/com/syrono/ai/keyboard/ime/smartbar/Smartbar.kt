package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ime.suggest.CandidatePlacement
import app.quickactions.SuggestionFlowCollector
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickActionsRow
import com.syrono.ai.keyboard.ime.voice_input.VoiceInputLayout
import com.syrono.ai.keyboard.keyboardManager
import dev.patrickgold.jetpref.datastore.model.observeAsState

/**
 * The bar over the keys: the voice input bar while voice input is on, else the candidates and/or
 * the quick actions as the smartbar layout setting says (shared: one row, toggled; extended:
 * candidates plus an actions row above or below them). In the emoji layout (the text keys with the emoji search,
 * TextInputLayout(showEmojis = true): media mode's emoji tab or emoji search) the bar is the emoji row. While shown,
 * it runs the grammar nudge check.
 */
@Composable
fun Smartbar(isVoiceInputEnabled: Boolean) {
    val prefs by florisPreferenceModel()
    val smartbarEnabled by prefs.smartbar.enabled.observeAsState()
    val layout by prefs.smartbar.layout.observeAsState()
    val sharedActionsExpanded by prefs.smartbar.sharedActionsExpanded.observeAsState()
    val extendedActionsExpanded by prefs.smartbar.extendedActionsExpanded.observeAsState()
    val extendedActionsPlacement by prefs.smartbar.extendedActionsPlacement.observeAsState()
    val rowModifier = Modifier.fillMaxWidth().height(SyroNoImeSizing.smartbarHeight)
    val context = LocalContext.current
    val smartbarShown = prefs.smartbar.enabled.observeAsState()
    // The grammar nudge: after each pause in typing the field's text is checked (while the bar is on).
    LaunchedEffect(Unit) {
        SuggestionFlowCollector(context.editorInstance(), context, smartbarShown)()
    }

    if (isVoiceInputEnabled) {
        // The voice bar (hint, then the picker, timer and Send row) takes two rows, as the extended layout does.
        Box(Modifier.fillMaxWidth().height(SyroNoImeSizing.smartbarHeight * 2)) { VoiceInputLayout() }
        return
    }
    if (!smartbarEnabled) return
    val imeUiMode = context.keyboardManager().value.activeState.collectAsState().value.imeUiMode
    if (imeUiMode == ImeUiMode.MEDIA || imeUiMode == ImeUiMode.EMOJI_SEARCH) {
        EmojiRow(rowModifier)
        return
    }
    when (layout) {
        SmartbarLayout.SUGGESTIONS_ONLY -> CandidatesRow()
        SmartbarLayout.ACTIONS_ONLY -> QuickActionsRow("smartbar-actions-row", rowModifier)
        SmartbarLayout.SUGGESTIONS_ACTIONS_SHARED -> {
            if (sharedActionsExpanded) QuickActionsRow("smartbar-shared-actions-row", rowModifier) else CandidatesRow()
        }
        SmartbarLayout.SUGGESTIONS_ACTIONS_EXTENDED -> Column(Modifier.fillMaxWidth()) {
            val below = extendedActionsPlacement == CandidatePlacement.BELOW_CANDIDATES
            if (extendedActionsExpanded && !below) QuickActionsRow("smartbar-extended-actions-row", rowModifier)
            CandidatesRow()
            if (extendedActionsExpanded && below) QuickActionsRow("smartbar-extended-actions-row", rowModifier)
        }
    }
}
