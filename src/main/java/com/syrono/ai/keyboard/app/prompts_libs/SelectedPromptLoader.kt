/*
 * Starts an IO-dispatcher load of the edited prompt into selectedPrompt only when an id is given.
 * A null id launches nothing and leaves selectedPrompt unchanged.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Loads the prompt being edited into selectedPrompt if the editPromptId is not null. */
fun selectEditedPrompt(
    coroutineScope: CoroutineScope,
    editPromptId: String?,
    selectedPrompt: MutableState<PromptEntity?>,
    promptRepository: Lazy<PromptRepository>
) {
    editPromptId?.let {
        // The call returns at once, and the launched coroutine fills selectedPrompt later.
        coroutineScope.launch(Dispatchers.IO) {
            loadSelectedPrompt(selectedPrompt, it, promptRepository)
        }
    }
}
