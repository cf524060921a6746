/*
 * Runs a no-argument smartbar action picked by classId, resolving the lazily held source on each
 * call and casting it to the type that branch needs. Most ids only put the keyboard back in TEXT
 * mode. The others clear the next-sentence suggestion, open emoji search with an empty query, show
 * or hide the actions editor, or record a low-acceptance event. Each id must be paired with a Lazy
 * of the matching type, because a wrong pairing throws ClassCastException only when the action
 * runs.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionManager

internal class CandidatesRowLambda4(
    private val source: Lazy<*>,
    private val classId: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (classId) {
            0 -> {
                // Clear the displayed smartbar suggestion
                val enhancedManager = source.value as NextSentenceSuggestionManager
                // The state is replaced by the value clearSuggestion returns. The UI state is then
                // updated with empty text so that the old suggestion is no longer shown.
                enhancedManager.currentState = enhancedManager.currentState.clearSuggestion()
                enhancedManager.updateUIState("", false)
            }
            // Ids 1 through 9, ids 14 through 19 and any unlisted id all do the same thing: return
            // the keyboard to TEXT mode.
            1 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            2 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            3 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            4 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            5 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            6 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            7 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            8 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            9 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            10 -> {
                val manager = source.value as KeyboardManager
                // The search text is emptied before the mode switch, so emoji search starts from a
                // blank query rather than from earlier input.
                manager.internalInputText.value = TextFieldValue("")
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.EMOJI_SEARCH
            }
            // Ids 11 and 12 are a pair that hides and shows the actions editor.
            11 -> {
                (source.value as KeyboardManager).activeState.actionsEditorVisible = false
            }
            12 -> {
                (source.value as KeyboardManager).activeState.actionsEditorVisible = true
                // Only opening the editor is tracked; closing it through id 11 sends no event.
                Analytics.track("re_order_actions_button_click", null)
            }
            // Id 13 records an event labelled keep-enabled and changes no keyboard or suggestion
            // state here.
            13 -> {
                (source.value as NextSentenceSuggestionManager).trackLowAcceptanceEvent("next_sentence_low_usage_banner_keep_enabled")
            }
            14 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            15 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            16 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            17 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            18 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            19 -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
            else -> {
                (source.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
        }
    }
}
