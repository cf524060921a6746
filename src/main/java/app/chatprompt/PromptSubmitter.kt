/*
 * Submits the current text with the selected prompt, either restoring a kept reply or starting a
 * new request. The ReplyController is consulted first: a kept resolution cancels the running job
 * and fills every state holder from it. Otherwise blank input only sets the progress or empty
 * flags. Non-blank input with a prompt cancels the previous job and launches
 * AskChatGptWithStateUpdate on the IO dispatcher, keeping its Job in jobState.
 */
package app.chatprompt

import androidx.compose.runtime.MutableState
import app.lanvilia.AskTask
import app.lanvilia.ReplyController
import app.grammar.RequestedText
import overlay.PanelHost
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import editor.KeyboardTextEditor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

internal suspend fun PromptSubmitter(
    externalInputText: String?,
    externalSelectedText: String?,
    selectedPrompt: MutableState<PromptEntity?>,
    keptAsk: ReplyController,
    jobState: MutableState<Job?>,
    prompts: MutableState<List<PromptEntity>>,
    requestedContent: MutableState<RequestedText?>,
    askedSelection: MutableState<String>,
    chatList: MutableState<Any>,
    isStructuredResponse: MutableState<Boolean>,
    structuredResponse: MutableState<Any?>,
    trackedChat: MutableState<Any?>,
    selectedReplyType: MutableState<Any?>,
    shownKept: MutableState<Any?>,
    isEmpty: MutableState<Boolean>,
    isError: MutableState<Boolean>,
    isProgress: MutableState<Boolean>,
    scope: CoroutineScope,
    editorInstance: Lazy<KeyboardTextEditor>,
    isFromNotes: Boolean,
    errorType: MutableState<Any?>,
    subtypeManager: Lazy<Any?>,
    panelHost: PanelHost,
    smartActionRepository: Lazy<Any?>,
    syroNoServer: Lazy<Any?>,
) {
    // The editor is only read when no external text is given.
    val inputText = externalInputText ?: editorInstance.value.readAndMarkSent()
    val selectedText = externalSelectedText ?: editorInstance.value.getSelectedText()

    // A non-empty selection wins over the whole input, and the flag records which one was used. An
    // empty selection with input "abc" gives RequestedText("abc", false).
    val requested =
        if (selectedText.isEmpty()) RequestedText(inputText, false)
        else RequestedText(selectedText, true)

    val prompt = selectedPrompt.value

    // Without a selected prompt there is no ask, so nothing can be resolved or sent.
    val ask = if (prompt != null) {
        ChatAsk(
            requested, AskTask(prompt.id, prompt.prompt)
        )
    } else {
        null
    }

    // A reply kept for this ask is shown again instead of sending a new request.
    val resolution = if (ask != null) {
        keptAsk.resolveReply(ask, inputText.isBlank())
    } else {
        null
    }

    val fieldInfo = keptAsk.getFieldInfo()

    if (resolution == null) {
        if (inputText.isBlank()) {
            // Blank input shows progress while a field is awaited or no prompt is chosen.
            // Otherwise it shows the empty state, for example awaiting false with a prompt set
            // gives isProgress false and isEmpty true.
            val shouldShowProgress = keptAsk.getAwaitingField().value || ask == null
            isProgress.value = shouldShowProgress
            isEmpty.value = !shouldShowProgress
            return
        }
        isEmpty.value = false
        // Non-blank text with no prompt clears the empty flag but starts nothing.
        if (ask == null) return
        // The previous request is cancelled and awaited before a new Job replaces it in jobState.
        jobState.value?.cancelAndJoin()
    } else {
        jobState.value?.cancelAndJoin()
        // The prompt is reselected only if it is still in the list; otherwise the current
        // selection stays.
        val foundPrompt = prompts.value.find { it.id == resolution.promptId }
        if (foundPrompt != null) {
            selectedPrompt.value = foundPrompt
        }
        requestedContent.value = resolution.requested
        askedSelection.value = resolution.askedSelection
        chatList.value = resolution.chatList
        isStructuredResponse.value = resolution.structured != null
        structuredResponse.value = resolution.structured
        trackedChat.value = resolution.tracked
        selectedReplyType.value = resolution.replyType
        // Every progress, error and empty flag is cleared, so the restored reply is shown as a
        // finished result.
        shownKept.value = resolution
        isEmpty.value = false
        isError.value = false
        isProgress.value = false
        return
    }

    // Reaching this point means ask was built, so selectedPrompt held a prompt when it was read
    // above.
    val requestContent = requested.text
    // The "chatgpt" prompt sends the text unchanged; others wrap it with the prompt's instructions.
    val requestedText =
        if (selectedPrompt.value!!.id == "chatgpt") requestContent
        else StringBuilder("You are an AI writing assistant tasked with processing text according to specific instructions. Please see the details below:\n\nText to be processed: \"").append(requestContent).append(".\"\n\nInstructions: \"").append(
                selectedPrompt.value!!.prompt
            ).append(
                "\"\n\nOnce the text has been modified according to the given instructions, please provide the revised version. Ensure that the output is in line with the requirements and intent outlined in the instructions."
            ).toString()

    // The state holds the wrapped request text, while the unwrapped requested value goes to the
    // job separately.
    requestedContent.value = RequestedText(requestedText, requested.selected)
    val selection = if (requested.selected) requested.text else ""

    askedSelection.value = selection

    val customString = selectedPrompt.value!!
    // Field info is passed as the prompt argument only for editor-driven requests. External input
    // or notes get null, although fieldInfo itself is still passed.
    val prompt_ = if (externalInputText != null || isFromNotes) null else fieldInfo
    jobState.value = scope.launch(Dispatchers.IO) {
        AskChatGptWithStateUpdate(
            isProgress,
            isError,
            isStructuredResponse,
            structuredResponse,
            chatList,
            customString,
            ask,
            trackedChat,
            prompt_,
            requested,
            requestedContent,
            selection,
            selectedReplyType,
            shownKept,
            keptAsk,
            fieldInfo,
            errorType,
            subtypeManager,
            panelHost,
            smartActionRepository,
            syroNoServer,
        )
    }
}
