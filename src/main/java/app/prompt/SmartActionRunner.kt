/*
 * Runs one text-transformation request and reports its lifecycle through shared flags. It resets
 * the error and completion flags, sets progress, and sends the field's text with either a custom
 * prompt or the fixed prompt id. It then applies the response on the main dispatcher and marks
 * completion. Failures other than cancellation set the error flag and an error type instead.
 */
package app.prompt

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import app.signin.AiTextRepository
import app.ui.compose.ErrorType
import app.ui.compose.toErrorType
import com.syrono.ai.keyboard.backend.ChatGptResponse
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmartActionRunner(
    private val isError: MutableState<Boolean>,
    private val isCompleted: MutableState<Boolean>,
    private val isProgress: MutableState<Boolean>,
    private val lastRequestedText: MutableState<String>,
    private val content: MutableState<TextFieldValue>,
    private val prompt: MutableState<PromptEntity?>,
    private val selectedLanguage: MutableState<String>,
    private val promptId: String,
    private val keyboardController: SoftwareKeyboardController?,
    private val errorType: MutableState<ErrorType>,
    private val smartActionRepository: kotlin.Lazy<AiTextRepository>,
    private val isStructuredResponse: MutableState<Boolean>,
    private val structuredResponse: MutableState<Any?>,
) {
    suspend fun run() {
        try {
            isError.value = false
            isCompleted.value = false
            isProgress.value = true
            // Records the text being sent before the request, so it is kept even if the request
            // fails.
            lastRequestedText.value = content.value.text
            var apiResponse: ChatGptResponse
            // prompt must be non-null here; if it is null, !! throws a NullPointerException, which
            // the generic catch turns into an error state. Custom prompts send their own prompt
            // text with promptId null, and all others send promptId with customPrompt null.
            if (prompt.value!!.isCustom) {
                apiResponse =
                    smartActionRepository.value.sendPhase3Request(
                        content.value.text,
                        customPrompt = prompt.value!!.prompt,
                        promptId = null,
                        language = selectedLanguage.value,
                    )
            } else {
                apiResponse =
                    smartActionRepository.value.sendPhase3Request(
                        content.value.text,
                        customPrompt = null,
                        promptId = promptId,
                        language = selectedLanguage.value,
                    )
            }
            // Response state is written on the main dispatcher because the surrounding suspend
            // function may be resumed on another thread.
            withContext(Dispatchers.Main) {
                ResponseApplier(promptId, apiResponse, isStructuredResponse, structuredResponse, content).apply()
            }
            keyboardController?.hide()
            isProgress.value = false
            isCompleted.value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception clears progress and leaves completion false.
            isError.value = true
            // toErrorType maps the caught exception to the ErrorType shown to the user.
            errorType.value = toErrorType(e)
            isProgress.value = false
            isCompleted.value = false
        }
    }
}
