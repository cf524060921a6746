/*
 * Handles picking a prompt. A pick that differs from the current selection becomes selected and
 * resets the sheet tone to POSITIVE. It also flips the visible flag and saves the prompt id in the
 * selectedPromptId preference.
 */
package app.chatprompt

import androidx.compose.runtime.MutableState
import app.lanvilia.PrefsDelegate
import app.ui.compose.ReplyTone
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import preferences.PrefWriter

class PromptSelectHandler(
    val selected: MutableState<PromptEntity?>,
    val sheetState: MutableState<ReplyTone>,
    val visible: MutableState<Boolean>,
    val prefs: PrefsDelegate
) : (PromptEntity) -> Unit {
    override fun invoke(p0: PromptEntity) {
        val newPrompt = p0
        val currentValue = selected
        // Re-picking the current prompt is a no-op.
        if (currentValue.value != newPrompt) {
            currentValue.value = newPrompt
            sheetState.value = ReplyTone.POSITIVE
            val currentValue2 = visible
            currentValue2.value = !currentValue2.value
            PrefWriter.write(prefs.getValue(domain[0]).chatGpt.selectedPromptId, newPrompt.id)
        }
    }
}
