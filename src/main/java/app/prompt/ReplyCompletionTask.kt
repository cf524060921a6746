package app.prompt

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Background task that clears completion state when:
 * - There's no reply text AND
 * - The response is not a structured one
 */
class ReplyCompletionTask(
    val content: MutableState<TextFieldValue>,
    val isStructuredResponse: MutableState<Boolean>,
    val isCompleted: MutableState<Boolean>
) {
    fun run() {
        // The flag is reset only when the text is empty and the response is not structured;
        // otherwise it is left as it is.
        if (content.value.text.isEmpty() && !isStructuredResponse.value) {
            isCompleted.value = false
        }
    }
}
