/*
 * Gathers the text to translate and starts a background translation job for it. Explicit external
 * input is preferred over the editor's field, and selected text is preferred over the full text.
 * The chosen text goes into requestedContent, and any running job is cancelled and awaited. A new
 * translateText job is then launched on the IO dispatcher, and jobState holds it so the next call
 * can cancel it. Progress, error and result travel back through the shared MutableState holders.
 */
package com.syrono.ai.keyboard.ime.translate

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

// Start the translation process by setting up the content to translate
internal suspend fun startTranslation(
    externalInputText: String?,
    isEmpty: MutableState<Boolean>,
    selectedTranslateLanguage: MutableState<String>,
    externalSelectedText: String?,
    requestedContent: MutableState<RequestedText>,
    jobState: MutableState<Job?>,
    scope: CoroutineScope,
    editorInstance: Lazy<KeyboardTextEditor>,
    isProgress: MutableState<Boolean>,
    isError: MutableState<Boolean>,
    useNotesTheme: Boolean,
    translatedText: MutableState<String>,
    errorType: MutableState<ErrorType>,
    smartActionRepository: Lazy<SmartActionRepository>
) {
    // External input wins; the lazy editor is only touched when externalInputText is null.
    val text = externalInputText ?: editorInstance.value.readFieldText()
    if (text.isEmpty()) {
        isEmpty.value = true
        return
    } else if (selectedTranslateLanguage.value.isEmpty()) {
        // With no target language chosen the call returns quietly: isEmpty stays unchanged and no
        // job starts.
        return
    }
    
    val content = externalSelectedText ?: editorInstance.value.selectedText()
    // Create the appropriate RequestedText based on whether there's selected text or not
    val requestedText = if (content.isEmpty()) {
        RequestedText(text, false) // Full text
    } else {
        RequestedText(content, true) // Selected text
    }
    
    requestedContent.value = requestedText
    
    // Cancel any existing job before starting a new one
    jobState.value?.cancelAndJoin()
    
    // The earlier job was joined just above, so its writes to the shared states finish before this
    // job replaces it.
    jobState.value = scope.launch(Dispatchers.IO) {
        translateText(
            isProgress, 
            isError, 
            requestedContent,
            selectedTranslateLanguage,
            useNotesTheme,
            translatedText,
            errorType,
            smartActionRepository
        )
    }
}
