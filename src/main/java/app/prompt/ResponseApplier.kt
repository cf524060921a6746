/*
 * Writes a backend response into shared UI state. Only prompt id "reply_single" with non-null
 * responses takes the structured path, storing the responses and emptying the field; every other
 * case clears the structured state and stores the text.
 */
package app.prompt

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.backend.ChatGptResponse

class ResponseApplier(
    private val promptId: String,
    private val apiResponse: ChatGptResponse,
    private val isStructuredResponse: MutableState<Boolean>,
    private val structuredResponse: MutableState<Any?>,
    private val content: MutableState<TextFieldValue>,
) {
    fun apply() {
        if (promptId == "reply_single" &&
            apiResponse.responses != null
        ) {
            isStructuredResponse.value = true
            structuredResponse.value = apiResponse.responses
            content.value = TextFieldValue("")
        } else {
            isStructuredResponse.value = false
            structuredResponse.value = null
            val resultText = apiResponse.text ?: ""
            // Null text becomes an empty string, and a collapsed range at the length puts the
            // cursor after the last character, e.g. at 12 for a 12-character result.
            content.value = TextFieldValue(resultText, TextRange(resultText.length, resultText.length))
        }
    }
}
