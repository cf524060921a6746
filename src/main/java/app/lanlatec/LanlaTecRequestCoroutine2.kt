/*
 * Runs one text-rewrite request for a given tone and language and publishes progress, results and
 * failure into the Compose state holders the caller passes in. The request goes through
 * DefaultCoordinator.askOrAwait, keyed by text, tone and language, with smartActionCoroutine as
 * the compute step. When the response names an experiment variant, a TrackedLanlaTec record is
 * built and, for the first receiver only, sent as a request event. A response with no non-blank
 * variant is turned into an EmptyAiAnswerException, and successful keyboard-originated results are
 * also stored in getKeptLanlaTec(). The loading flag is raised first and lowered on success and on
 * any caught exception other than cancellation.
 */
package app.lanlatec

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.lanvilia.DeadlineUtils
import app.lanvilia.DefaultCoordinator
import app.coroutines.CancellationHandler
import app.grammar.RequestedText
import app.network.ApiRepository
import app.prefs.PrefsDelegate
import app.signin.AiTextRepository
import app.text.nonBlankOrUuid
import app.ui.compose.ErrorType
import app.ui.compose.toErrorType
import app.voice.VoiceField
import com.syrono.ai.keyboard.backend.TrackRequestEvent
import com.syrono.ai.keyboard.ime.chat_gpt.EmptyAiAnswerException
import com.google.firebase.auth.FirebaseAuth
import overlay.PanelHost
import java.util.Locale
import java.util.concurrent.CancellationException

@Suppress("LongParameterList")
suspend fun lanlaTecRequestCoroutine2(
     loading: MutableState<Boolean>,
     hasError: MutableState<Boolean>,
     originalRequestedText: MutableState<RequestedText>,
     requestedText: RequestedText,
     actualFrom: VoiceField,
     actualTone: String,
     actualLanguage: String,
     sentenceList: MutableState<List<String>>,
     trackedLanlaTec: MutableState<TrackedLanlaTec?>,
     isFromKeyboard: Boolean,
    context: Context,
     errorType: MutableState<ErrorType>,
     overlayOnTop: PanelHost,
    smartActionRepository: Lazy<AiTextRepository>,
    prefsDelegate: PrefsDelegate,
    syroNoServerDelegate: Lazy<ApiRepository>,
) {
    // Set before the try block so the UI shows loading and a previous error is cleared, even if
    // the request then fails at once.
    loading.value = true
    hasError.value = false

    try {
        // Recorded before the request, so the state shows the text being rewritten even when the
        // call fails.
        originalRequestedText.value = requestedText

        // Only keyboard requests give the coordinator a route; all others pass null.
        val actualFrom2: VoiceField? = if (isFromKeyboard) actualFrom else null
        val key = LanlaTecAsk(requestedText, actualTone, actualLanguage)
        // rowEntry supplies the response value, its latency and the isFirstReceiver flag, which is
        // used below to decide whether to report.
        val rowEntry = DefaultCoordinator.askOrAwait(
            moduleId = "word_tune",
            route = actualFrom2,
            key = key,
            compute = {
                smartActionCoroutine(requestedText, smartActionRepository, actualLanguage, actualTone, overlayOnTop)
            }
        )
        val requestLatencyMs = rowEntry.latencyMs
        val lanlaTecResponse = rowEntry.value
        // Published before the blank check, so the list can hold blank variants even when the call
        // ends in EmptyAiAnswerException below.
        sentenceList.value = lanlaTecResponse.variants

        val variantName = lanlaTecResponse.experimentVariant
        // Tracking happens only when the response names a variant; otherwise any earlier tracked
        // record is cleared.
        if (variantName != null) {
            val experimentRequestId =
                lanlaTecResponse.experimentRequestId.nonBlankOrUuid()
            val tracked = TrackedLanlaTec(
                trackingId = experimentRequestId,
                variantName = variantName,
                inputLength = requestedText.text.length,
                outputLength = lanlaTecResponse.variants.sumOf { it.length },
                inputToken = lanlaTecResponse.inputToken,
                outputToken = lanlaTecResponse.outputToken,
                cachedToken = lanlaTecResponse.cachedToken,
                apiLatency = requestLatencyMs,
                language = actualLanguage,
                tone = actualTone
            )
            trackedLanlaTec.value = tracked

            // Uses the stored preference string, or the default locale's country when that string
            // is empty.
            val country =
                prefsDelegate.prefs().current().get().stringValue().ifEmpty { Locale.getDefault().country }

            // True when at least one variant has a non-whitespace character; it also picks
            // finalOutcome, "shown" or "empty".
            val hasAiResult = lanlaTecResponse.variants.any { !it.isBlank() }


            // Only the first receiver of a shared response reports it.
            if (rowEntry.isFirstReceiver) {
                syroNoServerDelegate.value.trackRequestEvent(
                    TrackRequestEvent(
                        trackingId = tracked.trackingId,
                        feature = "lanlaTec",
                        tone = tracked.tone,
                        variant = variantName,
                        apiLatency = tracked.apiLatency,
                        language = tracked.language,
                        responseReceivedTime = tracked.responseReceivedTime,
                        inputLength = tracked.inputLength,
                        outputLength = tracked.outputLength,
                        inputToken = tracked.inputToken,
                        outputToken = tracked.outputToken,
                        cachedToken = tracked.cachedToken,
                        country = country,
                        uid = FirebaseAuth.getInstance().currentUser?.uid,
                        hasAiResult = hasAiResult,
                        finalOutcome = if (hasAiResult) "shown" else "empty"
                    ),
                )
            }
        } else {
            trackedLanlaTec.value = null
        }

        // Used only to test for emptiness; the stored result keeps every variant. For example ["",
        // " "] throws here after the tracking event has already been sent with "empty".
        val filtered = lanlaTecResponse.variants.filter { !it.isBlank() }
        if (filtered.isEmpty()) throw EmptyAiAnswerException()

        // Only keyboard-originated results are kept, under the original VoiceField rather than the
        // nullable route.
        if (isFromKeyboard) {
            // The same timestamp is given to both storeValue and putAway.
            val msgAge = SystemClock.elapsedRealtime()
            val valueShareable = LanlaTecResult(
                originalRequestedText = requestedText,
                lanlaTecResponse = lanlaTecResponse.variants,
                trackedLanlaTec = trackedLanlaTec.value
            )
            getKeptLanlaTec().storeValue(
                VoiceField = actualFrom,
                ask = LanlaTecAsk(requestedText, actualTone, actualLanguage),
                t = valueShareable, freshns = msgAge
            )
            // Gets the same result and an equally built key as storeValue, plus the deferral
            // decision from DeadlineUtils.shouldDefer.
            getKeptLanlaTec().putAway(
                VoiceField = actualFrom,
                ask = LanlaTecAsk(requestedText, actualTone, actualLanguage),
                t = valueShareable, freshns = msgAge,

                invokeOnRead = DeadlineUtils.shouldDefer(context),
            )
        }

        hasError.value = false
        loading.value = false
    } catch (e: Exception) {
        // Cancellation is rethrown rather than turned into an error state, so loading stays true;
        // CancellationHandler.throwIfError runs first.
        if (e is CancellationException) {
            CancellationHandler.throwIfError(e)
            throw e
        }

        // An empty answer drops the tracked record set above, since no result will be shown.
        if (e is EmptyAiAnswerException) {
            trackedLanlaTec.value = null
        }
        errorType.value = e.toErrorType()
        hasError.value = true
        loading.value = false
    }
}
