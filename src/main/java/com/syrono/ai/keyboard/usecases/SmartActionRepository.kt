package com.syrono.ai.keyboard.usecases

import android.content.Context
import android.net.Uri
import android.util.Base64

import app.compose.util.ComposeHelpers
import app.network.ApiRepository
import app.nextsentence.SessionId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import app.subtype.Subtype
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.backend.ReplySingleResponses
import com.syrono.ai.keyboard.ime.chat_gpt.ChatItem
import com.syrono.ai.keyboard.ime.chat_gpt.EmptyAiAnswerException
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone
import java.util.Locale

class SmartActionRepository(
    private val context: Context,
    private val syroNoServer: ApiRepository,
    val syroNoServerV2: ApiRepository,
    private val blockingPref: OnBoardingPreference,
    private val prefs: AppPrefs
) {

    /**
     * The fourth argument is always null and the phase is always "phase3"; type defaults to
     * "keyboard".
     */
    suspend fun chatgptV2(prompt: String, promptV2: String?, promptID: String?, language: String, type: String = "keyboard") =
        syroNoServerV2.sendChatRequest(prompt, promptV2, language, SessionId.getOrCreateSessionId(), "phase3", type, promptId = promptID)

    /**
     * request fix grammar v2
     */
    suspend fun requestFixGrammarV2(
        text: String,
        grammarTone: String,
        option: String,
        profileTone: String?,
        requestId: String?,
        grammarCheckText: String?): String {
        return syroNoServerV2.fixGrammar(text = text, profileId = profileTone ?: grammarTone, language = option, sessionId = requestId ?: SessionId.getOrCreateSessionId()).text.let {
            // Remove one pair of surrounding double quotes, e.g. "\"Hello\"" becomes "Hello";
            // other text is returned unchanged.
            if (it.startsWith("\"") && it.endsWith("\"")) {
                it.substring(1, it.length - 1)
            } else {
                it
            }
        }
    }

    /** The tones Remote Config lists (frc_word_tune_list), then the user's own tones. */
    fun getTunes(): ArrayList<LanlaTecTone> {
        val remote = runCatching {
            Gson().fromJson<List<LanlaTecTone>>(
                FirebaseRemoteConfig.getInstance().getString("frc_word_tune_list"),
                TunesTypeToken().type,
            )
        }.getOrNull() ?: emptyList()
        val custom = ComposeHelpers.splitNonEmpty(prefs.chatGpt.customTones.get())
            .mapIndexed { i, s -> LanlaTecTone("${i}_tone", s, s, "⭐") }
        return ArrayList(remote + custom)
    }

    /** The text rewritten in [tone]: the variants the server gives. */
    suspend fun getLanlaTec(text: String, tone: String, language: String): Result<List<String>> = runCatching {
        syroNoServerV2.sendLanlaTecRequest(text, tone, language, "phase3", "keyboard").variants
    }

    /** The text translated into [targetLanguage]. */
    suspend fun translate(text: String, targetLanguage: String, type: String = "keyboard"): String =
        syroNoServerV2.translate(text, "auto", targetLanguage, SessionId.getOrCreateSessionId(), type).text

    /**
     * The assistant's answer to [text] for [prompt]: a custom prompt sends its own text, a
     * built-in one its id; [messageText] is the message being answered. A blank answer throws.
     */
    suspend fun getChatResponse(prompt: PromptEntity, text: String, messageText: String?, subtype: Subtype): List<ChatItem> {
        val answer = syroNoServerV2.sendChatRequest(
            text, if (prompt.isCustom) prompt.prompt else null, subtype.primaryLocale.displayName(),
            SessionId.getOrCreateSessionId(), "phase3", "keyboard", messageText, if (prompt.isCustom) null else prompt.id,
        ).text
        if (answer.isNullOrBlank()) throw EmptyAiAnswerException()
        return listOf(ChatItem(answer))
    }

    /** Replies to [messageText] (else [text]) in three moods, for the "reply_single" prompt. */
    suspend fun getSingleReplies(text: String, messageText: String?, packageName: String?, subtype: Subtype): ReplySingleResponses? =
        syroNoServerV2.sendChatRequest(
            messageText ?: text, null, subtype.primaryLocale.displayName(),
            SessionId.getOrCreateSessionId(), "phase3", "keyboard", promptId = "reply_single",
        ).responses

    /** What the image at [uri] shows, as the server describes it under [systemPrompt]. */
    suspend fun describeImage(uri: Uri, systemPrompt: String): String {
        val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        return syroNoServerV2.describeImage(Base64.encodeToString(bytes, Base64.NO_WRAP), systemPrompt).text
    }

    /** The answer to [query] under [systemPrompt]; [thoughtsV2], when given, goes ahead of the query. A blank answer throws. */
    suspend fun requestPrompt(query: String, systemPrompt: String, thoughtsV2: String?): String {
        val answer = syroNoServerV2.sendChatRequest(
            query, systemPrompt, Locale.getDefault().displayLanguage,
            SessionId.getOrCreateSessionId(), "phase3", "keyboard", thoughtsV2,
        ).text
        if (answer.isNullOrBlank()) throw EmptyAiAnswerException()
        return answer
    }

    companion object
}
