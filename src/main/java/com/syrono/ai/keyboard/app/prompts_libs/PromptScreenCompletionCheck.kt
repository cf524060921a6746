/*
 * Sets the shared completion flag to false when the field is empty and the response is not
 * structured. In every other case the flag is left as it was.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class PromptScreenCompletionCheck(
    private val content: MutableState<TextFieldValue>,
    private val isStructuredResponse: MutableState<Boolean>,
    private val isCompleted: MutableState<Boolean>
) {
    fun invokeSuspend() {
        // an empty, unstructured response counts as not completed
        if (content.value.annotatedString.text.isEmpty() && !isStructuredResponse.value) {
            isCompleted.value = false
        }
    }
}
