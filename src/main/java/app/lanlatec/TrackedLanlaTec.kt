/*
 * Per-response tracking data: token counts, latency, lengths, tone and language, with the receive
 * time defaulting to current wall-clock milliseconds.
 */
package app.lanlatec

internal data class TrackedLanlaTec(
    val trackingId: String,
    val responseReceivedTime: Long = System.currentTimeMillis(),
    val experimentVariant: String?,
    val inputLength: Int,
    val outputLength: Int,
    val inputToken: Long,
    val outputToken: Long,
    val cachedToken: Long,
    val apiLatency: Long,
    val language: String,
    val tone: String
)
