/*
 * Keeps a shared Compose state holder in step with the repository's prompt list, so any composable
 * reading that state updates when the stored prompts change.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.lib.kotlin.collectLatestIn
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope

class LoadPromptsCollector(
    private val promptRepository: PromptRepository,
    private val coroutineScope: CoroutineScope,
    private val prompts: MutableState<List<PromptEntity>>
) {
    fun collectPrompts() {
        // Each list emitted by getAllPrompts replaces the whole state value, in the coroutine
        // scope passed in.
        promptRepository.getAllPrompts().collectLatestIn(coroutineScope) { prompts.value = it }
    }
}
