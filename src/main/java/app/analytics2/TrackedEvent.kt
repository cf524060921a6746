package app.analytics2

/**
 * An event held by [HeldEventBuffer], with the time [at] it occurred.
 */
internal class TrackedEvent(
    val name: String,
    val at: Long,
    val properties: Map<String, Any?>?,
)
