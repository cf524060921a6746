/*
 * Gates debug subscription events on the remote toggle `debug_payment_issue`. Each `recordEvent`
 * reads the toggle's current state and passes it to a `HeldEventBuffer`. That buffer holds events
 * while the state is unknown, replays them once it is ON, and discards them once it is OFF.
 * `flushBuffer` applies the same decision without adding a new event. `send` tags every outgoing
 * event with a per-process random track id and its timing data.
 */
package app.analytics2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.UUID

object AnalyticsTracker {

    private val trackId = UUID.randomUUID().toString()
    private val buffer = HeldEventBuffer()

    private fun send(event: BufferedEvent) {
        val subProps = buildMap {
            put("track_id", trackId)
            put("occurred_at_ms", event.occurredAt)
            // The delay and drop count are attached only when positive, so events sent live carry
            // just the id and timestamp.
            if (event.delayedMs > 0) put("delayed_ms", event.delayedMs)
            if (event.droppedBefore > 0) put("dropped_before", event.droppedBefore)
        }
        // In `+`, the right-hand map wins, so these sub-properties overwrite caller properties
        // with the same keys.
        AnalyticsFacade.trackEvent("debug_sub_${event.name}", event.properties.orEmpty() + subProps)
    }

    fun isWithinWindow(firstSeenMs: Long): Boolean {
        // Integer division truncates, so 119.9 elapsed hours count as 119 and still fall inside
        // the 120-hour window.
        val hoursElapsed = (System.currentTimeMillis() - firstSeenMs) / 3_600_000
        return firstSeenMs > 0 && hoursElapsed < 120
    }

    private fun getPaymentIssueState(): ToggleState = try {
        val rc = FirebaseRemoteConfig.getInstance()
        val value = rc.getValue("debug_payment_issue")
        // Only a value fetched from the server counts; default or static values yield UNKNOWN, so
        // events keep being held until a remote value is active.
        when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE ->
                if (value.asBoolean()) ToggleState.ON else ToggleState.OFF
            else -> ToggleState.UNKNOWN
        }
    } catch (_: Throwable) {
        ToggleState.UNKNOWN
    }

    fun recordEvent(name: String, properties: Map<String, Any?>?) {
        buffer.record(
            realState = getPaymentIssueState(),
            name = name,
            properties = properties,
            now = System.currentTimeMillis(),
            send = ::send,
        )
    }

    fun flushBuffer() {
        val realState = getPaymentIssueState()
        val now = System.currentTimeMillis()
        // `record` is `@Synchronized` on the buffer instance, and `flush` and `clear` take no lock
        // of their own. Locking the same monitor here keeps them from interleaving with `record`.
        synchronized(buffer) {
            when (realState) {
                ToggleState.ON -> buffer.flush(now, ::send)
                ToggleState.OFF -> buffer.clear()
                ToggleState.UNKNOWN -> Unit
            }
        }
    }

    fun logEvent(name: String) = recordEvent(name, null)
}
