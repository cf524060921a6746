/*
 * Wraps the backend calls for chat, tone rewrite, next-sentence, grammar and translate requests,
 * and builds tone lists from preferences and remote config. Grammar and translate replies go
 * through evaluateAndLogVerdict, which gets a verdict from GrammarReplyExtractor, turns it into a
 * ValidatedText and sends an analytics event when output is trimmed or rejected. The callers copy
 * that text and flag into the returned response. Grammar replies are checked only for guarded
 * profiles, while translate replies are always checked. Both tone loaders put built-in or remote
 * entries first and custom entries after them.
 */
package app.signin

import app.analytics2.AnalyticsFacade
import app.chatprompt.GrammarReplyExtractor
import app.chatprompt.NoChange
import app.chatprompt.Rejected
import app.chatprompt.TrimmedResult
import app.compose.util.ComposeHelpers
import app.grammar.GrammarProfileListTypeToken
import app.grammar.GrammarProfileRegistry
import app.navigation.AppPrefs
import app.network.ApiRepository
import app.nextsentence.SessionId
import com.syrono.ai.keyboard.usecases.OnBoardingPreference
import com.syrono.ai.keyboard.backend.GrammarResponse
import com.syrono.ai.keyboard.backend.NextSentenceRequest
import com.syrono.ai.keyboard.backend.TranslateResponse
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone
import com.syrono.ai.keyboard.usecases.TunesTypeToken
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

class AiTextRepository(
    private val syroNoServer: ApiRepository,
    private val blockingPref: OnBoardingPreference,
    private val prefs: AppPrefs
) {
    /**
     * Forwards to sendChatRequest with the variant fixed to "phase3". The call passes language
     * before sessionId, which is the reverse of this method's parameter order.
     */
    suspend fun sendPhase3Request(
        text: String,
        tone: String,
        sessionId: String,
        language: String,
        source: String = "keyboard",
        context: String? = null,
    ) = syroNoServer.sendChatRequest(text, tone, language, sessionId, variant = "phase3", source = source, context = context)

    /** Runs the guardrail verdict for a grammar/translate result and emits the `ai_reasoning_leak` observability signal. */
    private fun evaluateAndLogVerdict(
        feature: String,
        input: String,
        output: String,
        experimentRequestId: String?,
        variant: String?,
    ): ValidatedText = when (val verdict = if (feature == "translate") {
        // Translate output is checked with extractReply. Every other feature uses
        // extractCorrection.
        GrammarReplyExtractor.extractReply(input, output)
    } else {
        GrammarReplyExtractor.extractCorrection(input, output, true)
    }) {
        // With no change the full output is kept, and the result is not marked rejected.
        NoChange -> ValidatedText(output, rejected = false)
        is Rejected, is TrimmedResult -> {
            // The event always has feature, action and three lengths. For example, a trim that
            // keeps "Hello" from 40 characters of output logs output_length 40 and kept_length 5.
            // A rejection logs kept_length 0.
            val action = if (verdict is TrimmedResult) "trimmed" else "rejected"
            val event = mapOf(
                "feature" to feature,
                "action" to action,
                "input_length" to input.length,
                "output_length" to output.length,
                "kept_length" to if (verdict is TrimmedResult) verdict.text.length else 0,
            ) +
                listOfNotNull(
                    experimentRequestId?.takeIf { it.isNotBlank() }?.let { "experiment_request_id" to it },
                    variant?.takeIf { it.isNotBlank() }?.let { "variant" to it },
                )
            // Wrapped so that an analytics failure cannot break the grammar or translate call that
            // is being validated.
            runCatching {
                AnalyticsFacade.trackEvent("ai_reasoning_leak", event)
            }
            // A rejection returns empty text with rejected true. A trim returns the kept text with
            // rejected false.
            val keptText = if (verdict is TrimmedResult) verdict.text else ""
            ValidatedText(keptText, verdict is Rejected)
        }
    }

    suspend fun requestPhase3(text: String, tone: String, language: String, source: String) =
        syroNoServer.sendLanlaTecRequest(text = text, tone = tone, language = language, variant = "phase3", source = source)

    fun loadSavedTones(): List<GrammarProfile> {
        val builtIn = GrammarProfileRegistry.builtInProfiles()
        // Any failure while parsing the saved JSON is recorded to Crashlytics, and only the
        // built-in profiles are returned. This includes a null result hitting the non-null
        // assertion.
        val custom = try {
            Gson().fromJson<List<GrammarProfile>>(
                prefs.chatGpt.customGrammarProfile.get(),
                GrammarProfileListTypeToken().type,
            )!!
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emptyList()
        }
        return builtIn + custom
    }

    fun getLanlaTecTones(): List<LanlaTecTone> {
        // A missing or unparsable remote list becomes an empty list instead of an error.
        val remote = runCatching {
            val frcJson = FirebaseRemoteConfig.getInstance().getString("frc_word_tune_list")
            Gson().fromJson<List<LanlaTecTone>>(frcJson, TunesTypeToken().type)
        }.getOrNull() ?: emptyList()
        val localList = ComposeHelpers.splitNonEmpty(prefs.chatGpt.customTones.get())
            .mapIndexed { i, s -> LanlaTecTone("${i}_tone", s, s, "⭐") }
        return remote + localList
    }

    suspend fun nextSentence(text: String, language: String, totalDisplayed: Long, totalAccepted: Long) =
        syroNoServer.getNextSentence(
            NextSentenceRequest(userContent = text, language = language, totalDisplayed = totalDisplayed, totalAccepted = totalAccepted, sessionId = SessionId.getOrCreateSessionId())
        )

    suspend fun correctGrammar(
        input: String, language: String, profileId: String, sessionId: String, source: String
    ): GrammarResponse {
        val response = syroNoServer.fixGrammar(input, profileId, language, sessionId, source)
        // Strips one pair of double quotes only when they are at both ends. For example, "\"Hi\""
        // becomes Hi, but "\"Hi" stays as it is.
        val cleanedText = response.text.removeSurrounding("\"")
        // Unguarded profiles skip the verdict and the analytics event entirely.
        if (!GrammarReplyExtractor.isGuardedProfile(profileId)) {
            return response.copy(text = cleanedText)
        }
        val validated = evaluateAndLogVerdict(
            feature = "grammar",
            input = input,
            output = cleanedText,
            experimentRequestId = response.experimentRequestId,
            variant = response.experimentVariant,
        )
        return response.copy(text = validated.text, reasoningLeakRejected = validated.rejected)
    }

    suspend fun translate(
        input: String, sourceLanguage: String, targetLanguage: String, sessionId: String
    ): TranslateResponse {
        val response = syroNoServer.translate(input, sourceLanguage, targetLanguage, sessionId)
        // Translate has no profile gate, and its raw text is validated without stripping quotes.
        val validated = evaluateAndLogVerdict(
            feature = "translate",
            input = input,
            output = response.text,
            experimentRequestId = response.experimentRequestId,
            variant = response.experimentVariant,
        )
        return response.copy(text = validated.text, reasoningLeakRejected = validated.rejected)
    }

    companion object
}
