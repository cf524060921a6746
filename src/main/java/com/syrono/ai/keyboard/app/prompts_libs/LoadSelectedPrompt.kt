/*
 * Fetches one prompt by id from the repository and writes it into the given Compose state, so
 * anything reading that state recomposes.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

/**
 * Loads the selected prompt from the repository.
 */
suspend fun loadSelectedPrompt(
    selectedPrompt: MutableState<PromptEntity?>,
    editPromptId: String,
    promptRepository: Lazy<PromptRepository>
) {
    // Reading the Lazy's value creates the repository on first use, if it has not been created
    // yet.
    selectedPrompt.value = promptRepository.value.getPrompt(editPromptId)
}
