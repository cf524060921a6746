/*
 * Selects all of the field's text, waits 300 ms, then collapses the selection to a caret at the
 * end. The text itself stays the same.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

class PromptScreenBottomButtonCoroutine(
    private val content: MutableState<TextFieldValue>
) {
    suspend fun invokeSuspend() {
        content.value = TextFieldValue(
            text = content.value.annotatedString.text,
            selection = TextRange(0, content.value.annotatedString.text.length)
        )
        delay(300)
        // The length is read again after the delay because the text may have changed during the
        // wait.
        val endIndex = content.value.annotatedString.text.length
        content.value =
            TextFieldValue(text = content.value.annotatedString.text, selection = TextRange(endIndex, endIndex))
    }
}
