/*
 * Starts delivering the syncer's prompt flow within the given scope, so every emitted list is
 * written into the shared prompt state through PromptListCollector.
 */
package app.prompt

import androidx.compose.runtime.MutableState
import app.sync.PromptSyncer
import app.util2.launchIn
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope

internal class PromptListLoader(
    private val promptRepository: PromptSyncer,
    private val coroutineScope: CoroutineScope,
    private val prompts: MutableState<List<PromptEntity>>
) {
    fun load() {
        promptRepository.promptFlow()
            .launchIn(coroutineScope, PromptListCollector(prompts))
    }
}
