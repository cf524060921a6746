package app.prompt

import androidx.compose.runtime.MutableState
import app.sync.PromptSyncer
import app.util.launchInScope
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Subscribes to the prompt flow and updates the prompts state; runs in [withContext] from caller.
 *
 * @param promptRepository Prompt flow source.
 * @param coroutineScope Launch scope for collection.
 * @param prompts State to update when prompts are emitted.
 */
suspend fun PromptsLoader(
    promptRepository: PromptSyncer,
    coroutineScope: CoroutineScope,
    prompts: MutableState<List<PromptEntity>>,
) {
    // Collection runs in coroutineScope, not in the caller's coroutine, so it lasts as long as
    // that scope does.
    promptRepository.promptFlow().launchInScope(coroutineScope, PromptsCollector(prompts))
}
