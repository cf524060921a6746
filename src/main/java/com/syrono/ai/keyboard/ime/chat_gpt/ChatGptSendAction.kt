/*
 * Builds a chat request from the keyboard and launches it. The input comes from the external text
 * or the editor, and the selected text is used instead when there is any. The text, wrapped in
 * prompt instructions where needed, is stored in requestedContent, and sendChatGptRequest then
 * runs on the IO dispatcher. Results flow back only through the MutableState holders passed in,
 * which the caller observes. Any job already held in jobState is cancelled and awaited before the
 * new one is stored there.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.runtime.MutableState
import editor.KeyboardTextEditor
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class ChatGptSendAction(
    private val externalInputText: String?,
    private val isEmpty: MutableState<Boolean>,
    private val selectedPrompt: MutableState<PromptEntity?>,
    private val jobState: MutableState<Job?>,
    private val externalSelectedText: String?,
    private val requestedContent: MutableState<RequestedText?>,
    private val scope: CoroutineScope,
    private val editorInstance: Lazy<KeyboardTextEditor>,
    private val isProgress: MutableState<Boolean>,
    private val isError: MutableState<Boolean>,
    private val isStructuredResponse: MutableState<Boolean?>,
    private val structuredResponse: MutableState<com.syrono.ai.keyboard.backend.ReplySingleResponses?>,
    private val chatList: MutableState<List<ChatItem>>,
    private val isFromNotes: Boolean,
    private val errorType: MutableState<ApiCallError?>,
    private val smartActionRepository: Lazy<SmartActionRepository>,
    private val subtypeManager: Lazy<SubtypeManager>,
) {
    suspend operator fun invoke() {
        // External text takes priority, and readAndMarkSent is called only when none was given.
        val text = externalInputText ?: editorInstance.value.readAndMarkSent()
        // Empty input sets isEmpty and sends nothing. This method never resets isEmpty to false.
        if (text.isEmpty()) {
            isEmpty.value = true
            return
        }

        // With no prompt selected it returns silently, and any running job is left alone.
        if (selectedPrompt.value == null) {
            return
        } else {
            // cancelAndJoin suspends until the old job has finished, so that job makes no more
            // state writes once the new request is launched.
            jobState.value?.cancelAndJoin()

        }

        val assistantText =
            externalSelectedText ?: editorInstance.value.selectedText()

        // Selected text wins. With input "hi" and selection "hello", content is "hello" with
        // isSelected true. With no selection it is "hi" with false.
        val content = if (assistantText.isEmpty()) {
            RequestedText(
                text, false
            )
        } else {
            RequestedText(
                assistantText, true
            )
        }
        // The plain "chatgpt" prompt sends the text as is; other prompts wrap it in instructions
        val finalText = if (selectedPrompt.value!!.id == "chatgpt") {
            content.text
        } else {
            "You are an AI writing assistant tasked with processing text according to specific" +
                    " instructions. Please see the details below:\n\nText to be processed: \"${content.text}.\"" +
                    "\n\nInstructions: \"${selectedPrompt.value!!.prompt}\"" +
                    "\n\nOnce the text has been modified according to the given instructions," +
                    " please provide the revised version. Ensure that the output is in line with the" +
                    " requirements and intent outlined in the instructions."
        }
        // requestedContent keeps the wrapped text and the original selection flag, while
        // sendChatGptRequest below is given content, not finalText.
        requestedContent.value = RequestedText(
            finalText, content.isSelected
        )

        // The launched job is stored so the next invoke can cancel it before starting another.
        jobState.value = scope.launch(Dispatchers.IO) {
            sendChatGptRequest(
                isProgress = isProgress,
                isError = isError,
                isStructuredResponse = isStructuredResponse,
                structuredResponse = structuredResponse,
                chatList = chatList,
                selectedPrompt = selectedPrompt,
                content = content,
                isFromNotes = isFromNotes,
                errorType = errorType,
                smartActionRepository = smartActionRepository,
                subtypeManager = subtypeManager
            )
        }
    }
}
