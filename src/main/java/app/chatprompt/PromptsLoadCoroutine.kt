/*
 * Rebuilds the prompt list on each emission: linked, built from chatGptPrompt, is followed by the
 * prompts flagged isAddedToKeyboard. Only the first load restores the saved selection.
 */
package app.chatprompt

import androidx.compose.runtime.MutableState
import app.lanvilia.PrefsDelegate
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

fun promptsLoadCoroutine(
    it: List<PromptEntity>,
    prompts: MutableState<List<PromptEntity>>,
    chatGptPrompt: PromptEntity,
    selectedPrompt: MutableState<PromptEntity?>,
    refresh: MutableState<Boolean>,
    prefs: PrefsDelegate
) {
    // This must be read before the assignment below replaces the list.
    val isFirstLoad = prompts.value.isEmpty()
    val linked = android.support.v4.media.session.a_2.d0(chatGptPrompt)
    val keyboardPrompts = it.filter { it.isAddedToKeyboard }
    prompts.value = linked + keyboardPrompts
    if (isFirstLoad) {
        val savedId =
            ChipGeometry.preferredPromptId(ChipGeometry) ?: (prefs.getValue(domain[0]).chatGpt.selectedPromptId.get() as String)
        // The id comes from ChipGeometry first and from the preference otherwise. When no prompt
        // matches, chatGptPrompt is chosen, and refresh is then flipped.
        selectedPrompt.value = prompts.value.firstOrNull { it.id == savedId } ?: chatGptPrompt
        refresh.value = !refresh.value
    }
}
