/*
 * Handles a tap on one of the note editor's text tools, with classId choosing the tool. Each
 * branch sets currentScreen to the tool's name, closes the text tools dropdown, hides the soft
 * keyboard and clears focus. It then opens the tool with toolState in a coroutine on
 * coroutineScope and records an analytics event. The branches differ only in the screen name, the
 * opener and the event name.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every field is fixed when the object is built, so one instance always opens the same tool each
 * time it is called.
 */
class NoteEditorFocusLambda(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusOwner,
    private val coroutineScope: CoroutineScope,
    private val currentScreen: MutableState<String>,
    private val showTextToolsDropdown: MutableState<Boolean>,
    private val toolState: MutableState<*>,
    private val classId: Int,
) : Function0<Unit> {

    /**
     * classId selects the tool: 0 is grammar, 1 is lanlatec, 2 is chatgpt, and any other value is
     * translate.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                currentScreen.value = "grammar"
                showTextToolsDropdown.value = false
                // The keyboard controller may be null; then the keyboard is left alone and only
                // focus is cleared.
                keyboardController?.hide()
                focusManager.clearFocus()
                // The opener runs later in the coroutine, so the screen name and dropdown state
                // are already set when it starts. The analytics call below does not wait for it.
                coroutineScope.launch { openGrammarFromNoteEditor(toolState) }
                Analytics.track("opened_grammar_from_note_editor", null)
            }

            1 -> {
                currentScreen.value = "lanlatec"
                showTextToolsDropdown.value = false
                keyboardController?.hide()
                focusManager.clearFocus()
                coroutineScope.launch { openLanlatecFromNoteEditor(toolState) }
                Analytics.track("opened_lanlatec_from_note_editor", null)
            }

            2 -> {
                currentScreen.value = "chatgpt"
                showTextToolsDropdown.value = false
                keyboardController?.hide()
                focusManager.clearFocus()
                coroutineScope.launch { openChatGptFromNoteEditor(toolState) }
                Analytics.track("opened_chatgpt_from_note_editor", null)
            }

            else -> {
                currentScreen.value = "translate"
                showTextToolsDropdown.value = false
                keyboardController?.hide()
                focusManager.clearFocus()
                coroutineScope.launch { openTranslateFromNoteEditor(toolState) }
                Analytics.track("opened_translate_from_note_editor", null)
            }
        }
    }
}
