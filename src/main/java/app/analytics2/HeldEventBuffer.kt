/*
 * Holds at most `maxHeld` events while the toggle state is unknown and counts the overflow as
 * dropped. An ON state replays the held events before sending the new one. An OFF state discards
 * everything, including the drop count.
 */
package app.analytics2

internal class HeldEventBuffer(private val maxHeld: Int = 50) {
    private val held = mutableListOf<TrackedEvent>()
    private var dropped = 0

    fun clear() {
        held.clear()
        dropped = 0
    }

    /** Replays [held] in FIFO order, emitting the accumulated [dropped] count on the first event. */
    fun flush(now: Long, send: (BufferedEvent) -> Unit) {
        if (held.isEmpty() && dropped == 0) return
        // State is copied and reset before any `send` runs, so the buffer is already empty when
        // events go out.
        val snapshot = held.toList()
        val droppedSnapshot = dropped
        held.clear()
        dropped = 0
        snapshot.forEachIndexed { index, tracked ->
            send(
                BufferedEvent(
                    name = tracked.name,
                    properties = tracked.properties,
                    occurredAt = tracked.at,
                    delayedMs = now - tracked.at,
                    droppedBefore = if (index == 0) droppedSnapshot else 0,
                )
            )
        }
    }

    @Synchronized
    fun record(
        realState: ToggleState,
        name: String,
        properties: Map<String, Any?>?,
        now: Long,
        send: (BufferedEvent) -> Unit,
    ) {
        when (realState) {
            ToggleState.ON -> {
                flush(now, send)
                send(BufferedEvent(name, properties, now, 0, 0))
            }

            ToggleState.OFF -> clear()

            ToggleState.UNKNOWN -> {
                // When the buffer is full, newer events are counted rather than kept. For example,
                // 53 unknown-state events keep the first 50 and report `dropped_before` 3 on the
                // first replayed event.
                if (held.size < maxHeld) held.add(TrackedEvent(name, now, properties))
                else dropped++
            }
        }
    }
}
