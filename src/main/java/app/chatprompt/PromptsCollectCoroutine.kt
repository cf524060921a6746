/*
 * Passes the prompt flow of the PromptSyncer and the given scope to MiscUtils.collectIn. Its
 * callback feeds each emitted list to promptsLoadCoroutine with the shared states.
 */
package app.chatprompt

import androidx.compose.runtime.MutableState
import app.lanvilia.PrefsDelegate
import app.sync.PromptSyncer
import app.util2.MiscUtils
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope

fun promptsCollectCoroutine(
    scope: CoroutineScope,
    promptRepository: Lazy<PromptSyncer>,
    prompts: MutableState<List<PromptEntity>>,
    chatGptPrompt: PromptEntity,
    selectedPrompt: MutableState<PromptEntity?>,
    refresh: MutableState<Boolean>,
    prefs: PrefsDelegate
) {
    MiscUtils.collectIn(
        promptRepository.value.promptsFlow(),
        scope
    ) { promptsLoadCoroutine(it, prompts, chatGptPrompt, selectedPrompt, refresh, prefs) }
}
