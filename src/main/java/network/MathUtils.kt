package network

import com.syrono.ai.keyboard.backend.ReplySingleResponses

/** Reply helpers the reply-to-clipboard action calls (R8 gathered them under this name). */
object MathUtils {
    /** Each mood's replies trimmed, with the blank ones dropped. */
    fun normalizeResponses(responses: ReplySingleResponses): ReplySingleResponses = ReplySingleResponses(
        responses.neutral.map { it.trim() }.filter { it.isNotEmpty() },
        responses.positive.map { it.trim() }.filter { it.isNotEmpty() },
        responses.negative.map { it.trim() }.filter { it.isNotEmpty() },
    )

    /** A plain-text reply: trimmed, without surrounding quotes; null becomes "". */
    fun cleanReplyText(text: String?): String = text.orEmpty().trim().removeSurrounding("\"")
}
