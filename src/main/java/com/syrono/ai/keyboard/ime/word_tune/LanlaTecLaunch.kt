/*
 * Gathers the text for a word-tune request and starts that request as a coroutine whose Job is
 * kept in jobState. Input and selection come from the caller when given, and otherwise from the
 * lazily created editor. Empty input sets isEmpty and returns without launching anything. Any
 * earlier job is cancelled and awaited before the new one is stored, and requestLanlaTec does the
 * actual request and all state updates.
 */
package com.syrono.ai.keyboard.ime.word_tune

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.app.components.ErrorType
import editor.KeyboardTextEditor
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.usecases.SmartActionRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * Launches a word-tune request coroutine and stores the [Job] in [jobState].
 *
 * If [externalInputText] / [externalSelectedText] are supplied
 * they are used directly; otherwise the active [EditorInstance] text is read.
 *
 * If the input text is empty, [isEmpty] is set and nothing is launched.
 */
internal suspend fun launchLanlaTec(
    externalInputText: String?,
    externalSelectedText: String?,
    isEmpty: MutableState<Boolean>,
    jobState: MutableState<Job?>,
    scope: CoroutineScope,
    editorInstance: Lazy<KeyboardTextEditor>,
    isProgress: MutableState<Boolean>,
    isError: MutableState<Boolean>,
    requestedContent: MutableState<RequestedText>,
    selectedLanguageFromLanlaTec: MutableState<String>,
    selectedCategoryName: MutableState<String>,
    isFromNotes: Boolean,
    sentenceList: MutableState<List<String>>,
    errorType: MutableState<ErrorType>,
    smartActionRepository: Lazy<SmartActionRepository>,
) {
    // The editor is read only when the caller passes null, so passing both texts never touches
    // editorInstance.
    val internalInputText = externalInputText ?: editorInstance.value.readAndMarkSent()
    val internalSelectedText = externalSelectedText ?: editorInstance.value.selectedText()
    // Only the input text is checked; an empty selection is allowed and just means the whole input
    // is tuned.
    if (internalInputText.isEmpty()) {
        isEmpty.value = true
        return
    }
    // cancelAndJoin suspends until the old coroutine has fully finished, so its last state writes
    // land before the new job starts writing.
    jobState.value?.cancelAndJoin()
    // The request runs on Dispatchers.IO, so every MutableState update in requestLanlaTec is made
    // off the main thread.
    jobState.value = scope.launch(Dispatchers.IO) {
        requestLanlaTec(
            isProgress = isProgress,
            isError = isError,
            requestedContent = requestedContent,
            internalInputText = internalInputText,
            internalSelectedText = internalSelectedText,
            selectedLanguageFromLanlaTec = selectedLanguageFromLanlaTec,
            selectedCategoryName = selectedCategoryName,
            isFromNotes = isFromNotes,
            sentenceList = sentenceList,
            errorType = errorType,
            smartActionRepository = smartActionRepository,
        )
    }
}
