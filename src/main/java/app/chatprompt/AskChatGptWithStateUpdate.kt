/*
 * Runs one chat request for the chosen prompt and mirrors its progress, result and failure into
 * caller-owned Compose state holders. invoke clears the previous result, then sends the request
 * through SharedInFlightAsker under a key built from the ask and the keyboard's display language.
 * Custom prompts take a plain path without tracking. Built-in prompts may record an experiment
 * generation and may return structured single replies. The outcome is packed into a ReplyRequest
 * that is shown through shownKept and stored with ReplyController.
 */
package app.chatprompt

import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsHelpers
import app.lanvilia.ReplyController
import app.lanvilia.SharedInFlightAsker
import app.grammar.RequestedText
import app.network.ApiRepository
import app.signin.SmartActionRepository
import app.subtype.SubtypeManager
import app.subtype.getSubtypeDisplayName
import app.ui.compose.HttpErrorType
import app.ui.compose.ReplyTone
import app.ui.compose.toErrorType
import app.voice.VoiceField
import com.syrono.ai.keyboard.backend.ChatGptResponse
import com.syrono.ai.keyboard.backend.ReplySingleResponses
import com.syrono.ai.keyboard.ime.chat_gpt.EmptyAiAnswerException
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import network.normalizedResponseText
import network.toReplySingleResponses
import overlay.PanelHost
import tracking.TrackedGeneration
import java.util.concurrent.CancellationException

/**
 * Owns no state of its own: every MutableState is supplied by the caller and only written here, so
 * one instance serves a single request with fixed inputs.
 */
internal class AskChatGptWithStateUpdate(
    private val isProgress: MutableState<Boolean?>,
    private val isError: MutableState<Boolean?>,
    private val isStructuredResponse: MutableState<Boolean?>,
    private val structuredResponse: MutableState<ReplySingleResponses?>,
    private val chatList: MutableState<List<ChatMessage>>,
    private val askedPrompt: PromptEntity,
    private val ask: ChatAsk,
    private val trackedChat: MutableState<TrackedGeneration?>,
    private val inFlightField: VoiceField,
    private val content: RequestedText,
    private val requestedContent: MutableState<RequestedText?>,
    private val selectionAsked: String?,
    private val selectedReplyType: MutableState<ReplyTone>,
    private val shownKept: MutableState<ReplyRequest?>,
    private val keptAsk: ReplyController,
    private val askedIn: VoiceField,
    private val errorType: MutableState<HttpErrorType?>,
    private val subtypeManager: Lazy<SubtypeManager>,
    private val panelHost: PanelHost,
    private val smartActionRepository: Lazy<SmartActionRepository>,
    private val syroNoServer: Lazy<ApiRepository>,
) {
    suspend operator fun invoke() {
        isProgress.value = true
        isError.value = false
        isStructuredResponse.value = false
        structuredResponse.value = null
        // Cleared before the request so the list holds only this request's reply; the success path
        // appends to it.
        chatList.value = emptyList()
        try {
            val language = subtypeManager.value.getSubtypeDisplayName()
            // Including the language keeps the same ask in two languages from sharing one
            // in-flight request.
            val askKey = ChatAskKey(ask, language)
            var responseText =
                if (askedPrompt.isCustom) {
                    // Custom prompts are never sent with an experiment feature, so any earlier
                    // tracked generation is dropped.
                    trackedChat.value = null
                    val response: ChatGptResponse =
                        SharedInFlightAsker.ask(
                            "chat_gpt",
                            inFlightField,
                            askKey,
                            ChatGptRequestBlock(
                                content = content,
                                prompt = askedPrompt,
                                language = language,
                                panelHost = panelHost,
                                smartActionRepository = smartActionRepository,
                            )::invoke,
                        )
                    response.text.normalizedResponseText()
                } else {
                    // Structured single replies are requested without an experiment feature.
                    val experimentFeature = if (askedPrompt.id == "reply_single") null else "chat_gpt"
                    // askOrAwait returns a delivery that carries the response plus latency and
                    // receiver information, which the ask path above does not use.
                    val delivery =
                        SharedInFlightAsker.askOrAwait(
                            "chat_gpt",
                            inFlightField,
                            askKey,
                            ChatGptExperimentRequestBlock(
                                content = content,
                                prompt = askedPrompt,
                                language = language,
                                panelHost = panelHost,
                                expFeature = experimentFeature,
                                smartActionRepository = smartActionRepository,
                            )::invoke,
                        )
                    // An unchecked cast; a value of another type throws ClassCastException, which
                    // the catch below turns into an error state.
                    val response = delivery.value as ChatGptResponse
                    val latencyMs = delivery.latencyMs
                    val experimentVariant =
                        experimentFeature?.let { response.experimentVariant }
                    if (experimentVariant != null) {
                        val generation =
                            TrackedGeneration(
                                requestId = AnalyticsHelpers.nonBlankOrUuid(response.experimentRequestId),
                                variant = experimentVariant,
                                inputTextLength = content.text.length,
                                outputTextLength = response.text?.length ?: 0,
                                inputTokens = response.inputToken,
                                outputTokens = response.outputToken,
                                cachedTokens = response.cachedToken,
                                latencyMs = latencyMs,
                                selectedLanguage = language,
                            )
                        trackedChat.value = generation
                        val responseText = response.text
                        // Shadows the outer responseText. Null, "" or "  " give false and report
                        // "empty"; "Hi" gives true and "shown".
                        val replyShownSuccess = responseText != null && !responseText.isBlank()
                        // When several callers await one shared request, only the first receiver
                        // reports it as shown, so one generation is counted once.
                        if (delivery.isFirstReceiver()) {
                            AnalyticsHelpers.trackGenerationShown(
                                syroNoServer.value,
                                generation,
                                "chat_gpt",
                                askedPrompt.id,
                                replyShownSuccess,
                                if (replyShownSuccess) "shown" else "empty",
                            )
                        }
                    } else {
                        trackedChat.value = null
                    }
                    // For "reply_single" with a responses payload, the parsed replies go to
                    // structuredResponse and the branch yields "", so no chat message is added.
                    if (askedPrompt.id == "reply_single" && response.responses != null) {
                        val parsedCache = response.responses.toReplySingleResponses()
                        isStructuredResponse.value = true
                        structuredResponse.value = parsedCache
                        ""
                    } else {
                        isStructuredResponse.value = false
                        structuredResponse.value = null
                        response.text.normalizedResponseText()
                    }
                }
            // Skips empty text, which leaves chatList empty for structured replies or an empty
            // normalized answer.
            if (responseText.length > 0) {
                chatList.value = chatList.value + listOf(ChatMessage(responseText))
            }
            // Built after the state writes above so it reads the values just set. Note that
            // requestedContent is read from state, not from the content parameter.
            val updatedReply =
                ReplyRequest(
                    requestedText = requestedContent.value,
                    chatMessageList = chatList.value,
                    responses = structuredResponse.value,
                    tracked = trackedChat.value,
                    promptId = askedPrompt.id,
                    outputLanguage = selectionAsked,
                    selectedType = selectedReplyType.value,
                )
            shownKept.value = updatedReply
            // Stored under the field the request was asked in and the ask itself.
            keptAsk.storeKept(
                model = askedIn,
                modelAsk = ask,
                data = updatedReply,
            )
            isError.value = false
        } catch (error: Exception) {
            // Rethrown so coroutine cancellation propagates instead of being shown as an error.
            if (error is CancellationException) throw error
            // Only an empty answer clears tracking; other errors keep any generation already
            // recorded above.
            if (error is EmptyAiAnswerException) {
                trackedChat.value = null
            }
            errorType.value = error.toErrorType()
            isError.value = true
        }
        // Reached after success or after a handled error.
        isProgress.value = false
    }
}
