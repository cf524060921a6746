/*
 * Sends the requested text and target language to the repository, tagged "notes" or "keyboard" by
 * theme, and reports through shared states. Progress is raised before the call and cleared on
 * success or failure, with failures mapped into errorType.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.usecases.SmartActionRepository
import com.syrono.ai.keyboard.app.components.getErrorTypeFrom
import kotlin.coroutines.cancellation.CancellationException

// Asynchronously translate text to the selected language via the V2 API
internal suspend fun translateText(
    isProgress: MutableState<Boolean>,
    isError: MutableState<Boolean>,
    requestedContent: MutableState<RequestedText>,
    selectedTranslateLanguage: MutableState<String>,
    useNotesTheme: Boolean,
    translatedText: MutableState<String>,
    errorType: MutableState<ErrorType>,
    smartActionRepository: Lazy<SmartActionRepository>
) {
    isProgress.value = true
    // Clears any error left over from a previous attempt before the new request runs.
    isError.value = false
    try {
        val res = smartActionRepository.value.translate(
            requestedContent.value.text,
            selectedTranslateLanguage.value,
            if (useNotesTheme) "notes" else "keyboard"
        )
        translatedText.value = res
        isProgress.value = false
        isError.value = false
    } catch (e: CancellationException) {
        // Rethrown so that cancellation by startTranslation ends the coroutine without being
        // recorded as an error.
        throw e
    } catch (e: Exception) {
        // errorType is set before isError, so anything reacting to isError already sees the
        // matching type.
        errorType.value = getErrorTypeFrom(e)
        isError.value = true
        isProgress.value = false
    }
}
