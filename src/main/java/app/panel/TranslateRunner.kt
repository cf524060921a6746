/*
 * Runs one translate request and drives the panel's progress, error and result states from it. The
 * request goes through DefaultCoordinator.askOrAwait, keyed by ask and field, with
 * SmartTranslateCall as the work to run. The reply is a DeliveryRecord that carries the latency, a
 * firstReceiver flag and a TranslateResponse. A tracked generation is built only when the response
 * names an experiment variant, and the cleaned text is then handed to TranslateResultPoster on the
 * main thread.
 */
package app.panel

import analytics.toRequestId
import analytics.trackRequest
import androidx.compose.runtime.MutableState
import app.lanvilia.DefaultCoordinator
import app.lanvilia.DeliveryRecord
import app.lanvilia.ReplyController
import com.syrono.ai.keyboard.backend.TranslateResponse
import com.syrono.ai.keyboard.ime.chat_gpt.EmptyAiAnswerException
import compose.toErrorType
import app.grammar.RequestedText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import app.network.ApiRepository
import overlay.PanelHost
import app.voice.VoiceField
import app.signin.AiTextRepository
import tracking.TrackedGeneration
import widgets.cleanAnswerText
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

internal class TranslateRunner(
    private val isProgress: MutableState<Boolean>,
    private val isError: MutableState<Boolean>,
    private val inFlightField: VoiceField,
    private val ask: TranslateAsk,
    private val inputText: String,
    private val targetLanguage: String,
    private val trackedTranslate: MutableState<TrackedGeneration?>,
    private val errorType: MutableState<Any?>,
    private val panelHost: PanelHost,
    private val smartActionRepository: Lazy<AiTextRepository>,
    private val syroNoServer: Lazy<ApiRepository>,
    private val panelDisposed: AtomicBoolean,
    private val translatedText: MutableState<String?>,
    private val keptAsk: ReplyController,
    private val askedIn: VoiceField,
    private val requested: RequestedText,
) {
    suspend fun run(scope: CoroutineScope) {
        // Progress is switched on and any earlier error is cleared before the request starts.
        isProgress.value = true
        isError.value = false
        try {
            // The casts expect a DeliveryRecord wrapping a TranslateResponse; a mismatch throws
            // ClassCastException, which the catch below turns into an error state.
            val backendResponse =
                DefaultCoordinator.askOrAwait(
                    "translate",
                    inFlightField,
                    ask,
                    SmartTranslateCall(inputText, targetLanguage, panelHost, smartActionRepository)
                ) as DeliveryRecord
            val responseTimeMs = backendResponse.latencyMs
            val result = backendResponse.value as TranslateResponse
            val experimentVariant = result.experimentVariant
            // Without an experiment variant there is no generation to track, so nothing is logged
            // and null is posted as the tracked value.
            val generatedId: TrackedGeneration?
            if (experimentVariant != null) {
                generatedId = TrackedGeneration(
                    toRequestId(result.experimentRequestId),
                    experimentVariant,
                    inputText.length,
                    result.text.length,
                    result.inputToken,
                    result.outputToken,
                    result.cachedToken,
                    responseTimeMs,
                    targetLanguage
                )
                val hasText = !result.text.isBlank()
                val firstEmission = backendResponse.firstReceiver
                // Logging is skipped unless the record's firstReceiver flag is set.
                if (firstEmission) {
                    val requestLogger = syroNoServer.value
                    val reasoningLeakRejected = result.reasoningLeakRejected
                    trackRequest(
                        serverHealthListener = requestLogger,
                        tracked = generatedId,
                        backend = "translate",
                        detail = targetLanguage,
                        shown = hasText,
                        outcome = if (hasText) {
                            "shown"
                        } else {
                            // Outcome is "shown" for non-blank text. For blank text it is
                            // "reasoning_leak" if the response flags a rejected leak and "empty"
                            // otherwise; for example, text "  " with the flag false logs "empty"
                            // with shown false.
                            if (reasoningLeakRejected) "reasoning_leak" else "empty"
                        }
                    )
                }
            } else {
                generatedId = null
            }
            val display = cleanAnswerText(result.text)
            // The caller's scope job is captured here so the poster can check isActive and report
            // a superseded request instead of showing it.
            val scopeJob = scope.coroutineContext.job
            // post the result even if this coroutine gets cancelled meanwhile
            val coroutineContext = NonCancellable + Dispatchers.Main
            // The Main dispatcher keeps the state writes and storeKept on the main thread.
            withContext(coroutineContext) {
                TranslateResultPoster(
                    panelDisposed, scopeJob, trackedTranslate, generatedId, translatedText,
                    display, keptAsk, askedIn, ask, requested, syroNoServer
                ).post()
            }
            // These lines are reached only when the post completes without throwing.
            isProgress.value = false
            isError.value = false
        } catch (e: Exception) {
            // Coroutine cancellation on the JVM uses this exception type, so cancellation is
            // rethrown rather than shown as an error.
            val isCorountineCancellationException = e is CancellationException
            if (isCorountineCancellationException) {
                throw e
            }
            // Only an empty answer clears the tracked generation; other errors leave it as it was.
            if (e is EmptyAiAnswerException) trackedTranslate.value = null
            errorType.value = toErrorType(e)
            isError.value = true
            isProgress.value = false
        }
    }
}
