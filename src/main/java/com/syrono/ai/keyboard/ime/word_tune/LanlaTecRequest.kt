/*
 * Runs one word-tune request and reports it through Compose state. It raises the progress flag,
 * chooses the text to tune and stores the server's variants as the sentence list. On failure it
 * maps the exception to an error type instead. Cancellation is rethrown so the coroutine ends as
 * cancelled rather than showing an error.
 */
package com.syrono.ai.keyboard.ime.word_tune

import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.usecases.SmartActionRepository
import com.syrono.ai.keyboard.app.components.getErrorTypeFrom

/**
 * Fires the word-tune request and writes result into [requestedContent],
 * [sentenceList], [isProgress], [isError], and [errorType].
 */
internal suspend fun requestLanlaTec(
    isProgress: MutableState<Boolean>,
    isError: MutableState<Boolean>,
    requestedContent: MutableState<RequestedText>,
    internalInputText: String,
    internalSelectedText: String,
    selectedLanguageFromLanlaTec: MutableState<String>,
    selectedCategoryName: MutableState<String>,
    isFromNotes: Boolean,
    sentenceList: MutableState<List<String>>,
    errorType: MutableState<ErrorType>,
    smartActionRepository: Lazy<SmartActionRepository>,
) {
    isProgress.value = true
    isError.value = false
    try {
        // A selection wins over the whole input; for input "Hi there" with "there" selected, the
        // request uses RequestedText("there", true).
        requestedContent.value = if (internalSelectedText.isEmpty()) {
            RequestedText(internalInputText, false)
        } else {
            RequestedText(internalSelectedText, true)
        }
        // The request carries the chosen text, category, language, the fixed "phase3" value and
        // the source, which is "notes" or "keyboard". Only the returned variants are kept.
        sentenceList.value = smartActionRepository.value.syroNoServerV2.sendLanlaTecRequest(
            requestedContent.value.text,
            selectedCategoryName.value,
            selectedLanguageFromLanlaTec.value,
            "phase3",
            if (isFromNotes) "notes" else "keyboard"
        ).variants
        isError.value = false
        isProgress.value = false
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // On failure sentenceList and requestedContent keep whatever they last held.
        errorType.value = getErrorTypeFrom(e)
        isError.value = true
        isProgress.value = false
    }
}
