/*
 * Runs one smart-action request and publishes its outcome through the caller's Compose state
 * holders. It first resets progress, error, structured-response and chat state, then calls
 * chatgptV2 with either the custom prompt's own text or the built-in prompt's id. A structured
 * reply fills structuredResponse, and a text reply becomes a one-item chat list. An Exception is
 * turned into errorType with isError set, and isProgress is cleared after the try/catch.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.app.components.getErrorTypeFrom
import com.syrono.ai.keyboard.backend.ChatGptResponse
import com.syrono.ai.keyboard.backend.ReplySingleResponses
import com.syrono.ai.keyboard.ime.core.SubtypeManager
import com.syrono.ai.keyboard.ime.core.getActiveKeyboardLanguageDisplayName
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.SmartActionRepository

internal suspend fun chatGptRequest(
    isProgress: MutableState<Boolean>,
    isError: MutableState<Boolean>,
    isStructuredResponse: MutableState<Boolean>,
    structuredResponse: MutableState<ReplySingleResponses?>,
    chatList: MutableState<List<ChatItem>>,
    selectedPrompt: State<PromptEntity?>,
    content: RequestedText,
    isFromNotes: Boolean,
    errorType: MutableState<ErrorType?>,
    smartActionRepository: Lazy<SmartActionRepository>,
    subtypeManager: Lazy<SubtypeManager>
) {
    isProgress.value = true
    isError.value = false
    isStructuredResponse.value = false
    structuredResponse.value = null
    chatList.value = emptyList()
    try {
        // A null selected prompt throws here inside the try, so it is reported through errorType
        // like a failed request.
        val currentPrompt = selectedPrompt.value!!
        val isCustomPrompt = currentPrompt.isCustom

        // 1. a custom prompt sends its own prompt text
        // 2. special case: reply_single is expected to have a structured response.
        val response: ChatGptResponse
        val responseText: String
        val sourceString = if (isFromNotes) "notes" else "keyboard"
        val activeInputLanguage = subtypeManager.value.getActiveKeyboardLanguageDisplayName()
        // Custom prompts send their prompt text and a null id, while built-in prompts send only
        // their id.
        if (isCustomPrompt) {
            response = smartActionRepository.value.chatgptV2(content.text, currentPrompt.prompt, null, activeInputLanguage, sourceString)
            responseText = response.text ?: ""
        } else {
            response = smartActionRepository.value.chatgptV2(content.text, null, currentPrompt.id, activeInputLanguage, sourceString)
            // The structured path needs both the "reply_single" id and non-null responses, so a
            // reply_single answer without responses falls back to plain text.
            if (selectedPrompt.value!!.id == "reply_single" && response.responses != null) {
                // case 2
                responseText = ""
                isStructuredResponse.value = true
                structuredResponse.value = response.responses
            } else {
                responseText = response.text ?: ""
                isStructuredResponse.value = false
                structuredResponse.value = null
            }
        }
        // A null or empty text leaves the list empty. Because chatList was reset at the start,
        // prepending gives exactly one item.
        if (responseText.isNotEmpty()) {
            chatList.value = listOf(ChatItem(responseText)) + (chatList.value)
        }
        isError.value = false
    } catch (e: Exception) {
        // errorType is only written on failure, so callers should check isError before reading it.
        errorType.value = getErrorTypeFrom(e)
        isError.value = true
    }
    isProgress.value = false
}
