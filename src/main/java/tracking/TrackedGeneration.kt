/*
 * An immutable record of one generation's response metrics. responseReceivedTime defaults to the
 * current wall-clock milliseconds when the instance is built.
 */
package tracking

data class TrackedGeneration(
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
    val experimentVersion: String? = null
)
