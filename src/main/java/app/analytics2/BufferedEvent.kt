/*
 * An event ready to send, with its delay and earlier drop count.
 */
package app.analytics2

internal class BufferedEvent(
    val name: String,
    val properties: Map<String, Any?>?,
    val occurredAt: Long,
    val delayedMs: Long,
    val droppedBefore: Int,
)
