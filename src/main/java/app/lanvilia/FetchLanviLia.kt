/*
 * Fetches clever-reply suggestions through the repository and only returns a response it judges
 * usable. A request exception is logged as a failure event with its error type and rethrown. A
 * response with blank or unusable text is logged as an EmptyResponse failure and turned into
 * EmptyAiAnswerException. Only a usable response produces the success event. Every event is tagged
 * with the package, or "unknown" when it is null.
 */
package app.lanvilia

import app.analytics2.AnalyticsFacade
import app.signin.AiTextRepository
import app.ui.compose.toErrorType
import com.syrono.ai.keyboard.backend.ChatGptResponse
import com.syrono.ai.keyboard.ime.chat_gpt.EmptyAiAnswerException
import java.util.concurrent.CancellationException

internal suspend fun fetchLanviLia(
    userContent: String,
    systemContent: String,
    language: String,
    pkg: String?,
    smartActionRepository: Lazy<AiTextRepository>,
): ChatGptResponse {
    val response = try {
        smartActionRepository.value.sendPhase3Request(
            userMessage = userContent,
            systemMessage = systemContent,
            null,
            inputLanguage = language,
            feature = "clever_reply",
        )
    } catch (e: Exception) {
        // Cancellation still propagates, but it is not recorded as a request failure.
        if (e !is CancellationException) {
            AnalyticsFacade.trackEvent(
                "clever_reply_request_failed",
                mapOf("error_type" to e.toErrorType().name, "active_app" to (pkg ?: "unknown"))
            )
        }
        throw e
    }

    val text = response.text
    // Text counts as valid only if it is non-blank and at least one parsed reply across the three
    // lists is non-blank, so three empty lists are rejected.
    val valid = !text.isNullOrBlank() && try {
        val parsed = parseReplies(text)
        (parsed.positive + parsed.neutral + parsed.negative).any { it.isNotBlank() }
    } catch (e: Exception) {
        // If parsing throws, the text is still accepted when isPlainText returns true for it.
        isPlainText(text)
    }

    if (!valid) {
        AnalyticsFacade.trackEvent(
            "clever_reply_request_failed",
            mapOf("error_type" to "EmptyResponse", "active_app" to (pkg ?: "unknown"))
        )
        throw EmptyAiAnswerException()
    }

    AnalyticsFacade.trackEvent(
        "clever_reply_request_succeeded",
        mapOf("active_app" to (pkg ?: "unknown"))
    )
    return response
}
