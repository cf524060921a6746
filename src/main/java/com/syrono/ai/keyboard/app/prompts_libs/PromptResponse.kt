/*
 * Sends the text currently in the editor to the smart action repository with either a custom
 * prompt body or a built-in prompt ID, then writes the result back into the caller's Compose
 * states. The status flags form a small state machine: progress is raised first, then either
 * completed or error is set at the end. Success replaces the editor content with the response
 * text, or stores a structured payload and empties the editor for the "reply_single" prompt.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.app.components.getErrorTypeFrom
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.SmartActionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestPromptResponse(
    // Request status
    isError: MutableState<Boolean>,
    isCompleted: MutableState<Boolean>,
    isProgress: MutableState<Boolean>,
    errorType: MutableState<ErrorType>,

    // Input data
    lastRequestedText: MutableState<String>,
    content: MutableState<TextFieldValue>,
    prompt: State<PromptEntity?>,
    selectedLanguage: State<String>,
    promptID: String,

    keyboardController: SoftwareKeyboardController?,
    smartActionRepository: Lazy<SmartActionRepository>,

    isStructuredResponse: MutableState<Boolean>,
    structuredResponse: MutableState<Any?>,
) {

    try {
        // Clearing error and completed before raising progress means the UI never shows a stale
        // outcome while the new request runs.
        isError.value = false
        isCompleted.value = false
        isProgress.value = true

        // Saved before content is overwritten below, so it keeps the text that was actually sent.
        lastRequestedText.value = content.value.annotatedString.text

        // A null prompt makes !! throw here, and the catch below turns that into the error state.
        val response = if (prompt.value!!.isCustom) {

            // Custom prompts send their own prompt text with no ID, while built-in ones send only
            // the ID.
            smartActionRepository.value.chatgptV2(
                prompt = content.value.annotatedString.text,
                promptV2 = prompt.value!!.prompt,
                promptID = null,
                language = selectedLanguage.value,
            )
        } else {

            smartActionRepository.value.chatgptV2(
                prompt = content.value.annotatedString.text,
                promptV2 = null,
                promptID = promptID,
                language = selectedLanguage.value,
            )
        }




        //set content response

        withContext(Dispatchers.Main) {
            // Check if this is a structured response from reply_single action
            if (promptID == "reply_single" && response.responses != null) {
                // Handle our structured response properly
                isStructuredResponse.value = true
                structuredResponse.value = response.responses
                // Set empty text content
                content.value = TextFieldValue("")
            } else {
                // Regular text response
                isStructuredResponse.value = false
                structuredResponse.value = null
                val responseText = response.text ?: ""
                // The cursor goes to the end of the new text, so a response "Hi" gives
                // TextRange(2).
                content.value = TextFieldValue(responseText, TextRange(responseText.length))
            }
        }
        // The keyboard is hidden only after a successful response, never on failure.
        keyboardController?.hide()
        isProgress.value = false
        isCompleted.value = true
    } catch (e: Exception) {

        isError.value = true
        // Any exception, including one from the repository call, is mapped through
        // getErrorTypeFrom, and progress and completed are both cleared.
        errorType.value = getErrorTypeFrom(e)
        isProgress.value = false
        isCompleted.value = false
    }

}
