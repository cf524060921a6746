/*
 * Runs one grammar-correction request and publishes its progress, result and failure into Compose
 * state holders. A repository check picks one of two paths. One path runs
 * GrammarPhaseThreeFunction through DefaultCoordinator.askOrAwait and may produce experiment
 * tracking. The other path runs SmartActionPromptBuilder through DefaultCoordinator.ask. The
 * chosen text goes into correctedGrammar, and only the first receiver reports tracking to the
 * server and a content check to analytics. The outcome is stored through keptAsk and can advance
 * an active try-out step. Failures set errorType and isError, except selected errors on the
 * scripted try-out sentence, which show a fixed correction.
 */
package app.grammar

import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsHelpers
import app.analytics2.AnalyticsFacade
import app.lanvilia.DefaultCoordinator
import app.lanvilia.ReplyController
import app.network.ApiRepository
import app.signin.AiTextRepository
import app.tips.ChipAction
import app.tips.TryOutState
import app.tracking.Analytics
import app.ui.compose.ApiErrorType
import app.ui.compose.toErrorType
import app.voice.VoiceField
import com.syrono.ai.keyboard.backend.ChatGptResponse
import com.syrono.ai.keyboard.backend.TrackRequestEvent
import com.syrono.ai.keyboard.ime.chat_gpt.EmptyAiAnswerException
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.google.firebase.auth.FirebaseAuth
import editor.KeyboardTextEditor
import java.util.Locale
import java.util.concurrent.CancellationException
import network.MathUtils
import overlay.PanelHost
import settings.PrefsDelegate
import timber.log.Timber

/**
 * The MutableState parameters are written here and observed by the caller. Of the Lazy
 * dependencies, the AI repository is resolved on every run, the server repository only when
 * tracking is sent, and the editor only for the content-check event.
 */
internal class GrammarCorrectionTask(
    private val isProgress: MutableState<Boolean>,
    private val isError: MutableState<Boolean>,
    private val profileId: String,
    private val inFlightField: VoiceField?,
    private val ask: GrammarAsk,
    private val trackedGrammar: MutableState<TrackedGrammar?>,
    private val requested: RequestedText,
    private val language: String,
    private val correctedGrammar: MutableState<String>,
    private val panelHost: PanelHost,
    private val keptAsk: ReplyController,
    private val askedIn: VoiceField?,
    private val isFromNotes: Boolean,
    private val errorType: MutableState<ApiErrorType?>,
    private val smartActionRepository: Lazy<AiTextRepository>,
    private val grammarProfiles: List<GrammarProfile>,
    private val prefs: PrefsDelegate,
    private val syroNoServer: Lazy<ApiRepository>,
    private val editorInstance: Lazy<KeyboardTextEditor>,
) {

    /**
     * Loading starts and any earlier error is cleared before work begins. Every exit that is not a
     * cancellation sets isProgress back to false.
     */
    suspend fun invoke() {
        isProgress.value = true
        isError.value = false

        try {
                val repository = smartActionRepository.value
                val shared = DefaultCoordinator
                val correctedSentence: String
                val isFirstReceiver: Boolean
                // The repository decides per profile which backend path runs. Only the phase-three
                // path can yield experiment data.
                if (repository.usesPhaseThree(profileId)) {
                    val phaseThree = GrammarPhaseThreeFunction(
                        requested, smartActionRepository, language, profileId, panelHost,
                    )
                    // The response carries latencyMs, value and isFirstReceiver. The last flag
                    // decides below whether this caller sends the tracking and analytics.
                    val grammarResponse = shared.askOrAwait(
                        key = "grammar",
                        field = inFlightField,
                        ask = ask,
                        block = phaseThree,
                    )
                    val apiLatency = grammarResponse.latencyMs
                    val result = grammarResponse.value
                    isFirstReceiver = grammarResponse.isFirstReceiver
                    // Capture experiment tracking data from the response
                    val experimentVariant = result.experimentVariant
                    // A null variant means no experiment applies, so trackedGrammar is cleared in
                    // the else branch.
                    if (experimentVariant != null) {
                        // Lengths are character counts. For example, a 40-character input
                        // corrected to 38 characters gives inputLength 40 and outputLength 38.
                        val tracked = TrackedGrammar(
                            trackingId = AnalyticsHelpers.nonBlankOrUuid(result.experimentRequestId),
                            variant = experimentVariant,
                            inputLength = requested.text.length,
                            outputLength = result.text.length,
                            inputToken = result.inputToken,
                            outputToken = result.outputToken,
                            cachedToken = result.cachedToken,
                            apiLatency = apiLatency,
                            language = language,
                        )
                        trackedGrammar.value = tracked

                        // This local language holds the country preference, or the default
                        // locale's country when that preference is empty. It shadows the
                        // constructor's language, which is still reported through
                        // tracked.language.
                        val language = prefs.countryPref.state.value.ifEmpty { Locale.getDefault().country }
                        // This local requested is a Boolean that is true when the answer text is
                        // blank. It shadows the RequestedText parameter inside this block.
                        val requested = result.text.isBlank()
                        val aiQuality = if (!requested) "shown" else if (result.reasoningLeakRejected) "reasoning_leak" else "empty"
                        // Only the first receiver of a shared request reports it to the server
                        if (isFirstReceiver) {

                            // The arguments are positional, so their order must match
                            // TrackRequestEvent. The uid is null when no user is signed in, and
                            // !requested reports whether a non-blank answer came back.
                            val grammarFeedback = TrackRequestEvent(
                                tracked.trackingId,
                                "fix_grammar",
                                profileId,
                                experimentVariant,
                                tracked.apiLatency,
                                tracked.language,
                                tracked.responseReceivedTime,
                                tracked.inputLength,
                                tracked.outputLength,
                                tracked.inputToken,
                                tracked.outputToken,
                                tracked.cachedToken,
                                language,
                                FirebaseAuth.getInstance().currentUser?.uid,
                                !requested,
                                aiQuality,
                            )
                            syroNoServer.value.trackRequestEvent(
                                grammarFeedback
                            )

                        }
                    } else {
                        trackedGrammar.value = null
                    }
                    correctedSentence = result.text // LẤY TEXT TẠI ĐÂY
                } else {
                    val promptBuilder = SmartActionPromptBuilder(
                        requested = requested,
                        profiles = grammarProfiles,
                        language = language,
                        panelHost = panelHost,
                        repositoryProvider = smartActionRepository,
                        profileId = profileId,
                    )
                    // The cast throws ClassCastException if the block returns another type, and
                    // the catch below turns that into an error state.
                    val result = shared.ask(
                        key = "grammar",
                        field = inFlightField,
                        ask = ask,
                        block = promptBuilder,
                    ) as ChatGptResponse // LẤY TEXT TẠI ĐÂY
                    // This path has no shared-response flag, so the caller always counts as first
                    // and may send analytics.
                    isFirstReceiver = true
                    // A null text becomes an empty string before validation.
                    correctedSentence = result.text ?: "" // LẤY TEXT TẠI ĐÂY
                    trackedGrammar.value =
                        null  // Chat GPT SmartActionPromptBuilder doesn't return experiment data
                }
                MathUtils.validate(correctedSentence)
                // The stored, joined text is what the analytics check and the kept result read
                // below, not the raw correctedSentence.
                this.correctedGrammar.value = trailingLineSpaces.join(correctedSentence, "\n")

                if (isFirstReceiver) {
                    // For longer fix-grammar inputs, report whether the correction dropped content
                    if (profileId == "fix_grammar") {
                        val inputWordCount = requested.text.countWords()
                        // Short inputs are skipped. For example, a five-word input sends the
                        // event, while a four-word input does not.
                        if (inputWordCount >= 5) {
                            // A null package id is reported as "unknown".
                            val targetPkg = editorInstance.value.getCurrentInputPackageId()
                                ?: "unknown"
                            val analysisEventPropertyKey: Map<String, String> = mapOf(
                                "active_app" to targetPkg,
                                "drops_content" to GrammarVerdictCache.verify(
                                    requested.text,
                                    correctedGrammar.value
                                ).toString(),
                                "sentences_in" to requested.text.countWords()
                                    .toString(),
                                "sentences_out" to correctedGrammar.value.countWords()
                                    .toString(),
                                "source" to panelHost.source
                            )
                            AnalyticsFacade.trackEvent(
                                "grammar_result_checked", analysisEventPropertyKey
                            )
                        }
                    }
                }
                // The result is recorded only on success, keyed by askedIn and ask. The fallback
                // and error paths never store one.
                keptAsk.storeKept(
                    askedIn, ask,
                    CorrectionResult(
                        input = requested,
                        corrected = correctedGrammar.value,
                        experiment = trackedGrammar.value,
                        profileId = profileId,
                    ),
                )
                isProgress.value = false
                isError.value = false
                // Runs from notes leave the try-out flow untouched. Otherwise a session waiting on
                // FIX_GRAMMAR moves on to REPLACE.
                if (!isFromNotes) {
                    if (TryOutState.isSessionActive && TryOutState.step == ChipAction.FIX_GRAMMAR) {
                        TryOutState.setStep(ChipAction.REPLACE)
                    }
                }
            } catch (throwable: Exception) {
                // Rethrowing keeps coroutine cancellation working. The Kotlin coroutine
                // CancellationException is this same java.util.concurrent type.
                if (throwable is CancellationException) throw throwable

                // An empty answer clears the experiment tracking
                if (throwable is EmptyAiAnswerException) {
                    trackedGrammar.value = null
                }

                // During the guided try-out, these failures show a fixed correction instead of an error
                if (!isFromNotes && TryOutState.isSessionActive && requested.text == "me want apply social medea manager job for thi") {
                    val errorType = throwable.toErrorType()
                    // Any other error type falls through to the normal error state below.
                    val shouldFallback = when (errorType) {
                        ApiErrorType.NoInternet,
                        ApiErrorType.SocketTimeout,
                        ApiErrorType.UnknownOpenAIError,
                        ApiErrorType.Unknown -> true

                        else -> false
                    }
                    if (shouldFallback) {
                        Timber.e(
                            throwable,
                            "grammar failed during the try-out, using the fallback text"
                        )
                        Analytics.trackEvent(
                            "error_type", errorType.name,
                            AnalyticsFacade, "try_out_grammar_fallback"
                        )
                        // The fixed correction replaces the failed result, and isError stays false
                        // so the user sees a result instead of an error.
                        correctedGrammar.value = "I want to apply for the social media manager job."
                        isError.value = false
                        isProgress.value = false
                        if (TryOutState.isSessionActive && TryOutState.step == ChipAction.FIX_GRAMMAR) {
                            TryOutState.setStep(ChipAction.REPLACE)
                        }
                        // Returning early skips the generic handling, so errorType keeps its
                        // previous value and nothing is stored through keptAsk.
                        return
                    }
                }

                // Every other failure maps to an ApiErrorType before isError is raised, so
                // observers reading errorType after isError see the current cause.
                errorType.value = throwable.toErrorType()
                isError.value = true
                isProgress.value = false
            }
    }
}
