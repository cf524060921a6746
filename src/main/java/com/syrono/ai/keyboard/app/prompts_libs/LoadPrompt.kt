/*
 * Loads the prompt with the given id from the repository, which is created on first use through
 * the Lazy, and stores it in the Compose state.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

suspend fun loadPrompt(
    prompt: MutableState<PromptEntity?>,
    promptId: String,
    promptStore: Lazy<PromptRepository>
    
) {
    prompt.value = promptStore.value.getPrompt(promptId)
}
