package app.sync2

import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.HttpResponseException

/**
 * Helpers that find the nearest [HttpResponseException] in a Throwable cause
 * chain and read a human-readable reason from either the structured JSON error
 * or the raw response body.
 */
internal object ApiErrors {

    /**
     * Builds a map of error information.
     * Holds the error message, the Google API reason (from the nearest
     * [HttpResponseException] in the cause chain, else the exception's class
     * name) and the HTTP status code (empty when there is none).
     *
     * Only the first non-empty line of the message is kept; URLs in it are
     * replaced with `<url>` and it is cut to 200 characters.
     */
    fun buildErrorMap(e: Throwable): Map<String, String> {
        // Only the first non-blank line survives, trimmed. For example, "\n  Quota exceeded\nsee
        // log" becomes "Quota exceeded". A null or all-blank message becomes "Unknown error".
        val scrubbed = e.message
            ?.lineSequence()
            ?.map { it.trim() }
            ?.firstOrNull { it.isNotEmpty() }
            ?.replace(Regex("https?://\\S+"), "<url>")
            ?.take(200)
            ?: "Unknown error"
        return mapOf(
            "error" to scrubbed,
            "reason" to (findErrorReason(e) ?: e.javaClass.simpleName),
            "status_code" to (findFirstHttpResponseException(e)?.statusCode?.toString() ?: "")
        )
    }

    /**
     * Walks the cause chain to find the nearest [HttpResponseException] and
     * returns the reason of its first structured Google API error, or the
     * reason parsed out of the raw response body or message, or null.
     */
    fun findErrorReason(error: Throwable): String? {
        // With no HTTP exception in the chain, this returns null, so buildErrorMap falls back to
        // the class name.
        val http = findFirstHttpResponseException(error) ?: return null
        if (http is GoogleJsonResponseException) {
            val structured = http.details?.errors
                ?.firstOrNull()
                ?.reason
                ?.takeIf { !it.isBlank() }
            if (structured != null) return structured
        }
        // The response body is tried before the message. Each gives the first "reason" key found.
        return reasonFromBody(http.content) ?: reasonFromBody(http.message)
    }

    /** Follows at most 10 causes, stopping at a self-referencing cause. */
    private fun findFirstHttpResponseException(error: Throwable): HttpResponseException? {
        var current: Throwable? = error
        var depth = 0
        while (current != null && depth < 10) {
            if (current is HttpResponseException) return current
            val cause = current.cause
            // A self-referencing cause ends the walk at once instead of repeating until the depth
            // limit.
            if (cause === current) break
            depth++
            current = cause
        }
        return null
    }

    /**
     * Captures the quoted value of the first "reason" key, stopping at the next quote character.
     */
    private val reasonInBody = Regex("\"reason\"\\s*:\\s*\"([^\"]+)\"")

    fun reasonFromBody(body: String?): String? {
        if (body == null) return null
        // A blank match counts as no reason.
        return reasonInBody.find(body)?.groupValues?.get(1)?.takeIf { !it.isBlank() }
    }
}
