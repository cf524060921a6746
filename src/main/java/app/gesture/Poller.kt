/*
 * Runs a warm-up callback every 150 ms until the answered check returns true or a 30-second
 * deadline passes. poll(true) pushes the deadline forward. An atomic flag lets only one polling
 * coroutine run at a time, and after releasing the flag the coroutine checks again, so a deadline
 * extended in the meantime still gets polled.
 */
package app.gesture

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Poller(
    scope: CoroutineScope,
    private val answered: () -> Boolean,
    private val warm: () -> Any?,
) {
    private val scope: CoroutineScope = scope
    private val now: () -> Long = WallClock
    private val pollMs: Long = 150L
    private val timeoutMs: Long = 30_000L
    private val polling = AtomicBoolean(false)
    @Volatile
    private var deadline = 0L

    fun isAnswered(): Boolean {
        try {
            return answered()
        } catch (t: Throwable) {
            // A failing check counts as answered.
            return true
        }
    }

    fun poll(force: Boolean) {
        if (force) deadline = now() + timeoutMs
        runWarm()
        // Without force, the deadline stays as it is; its initial value of 0 means nothing polls
        // until a forced call.
        if (!isAnswered() && now() < deadline) startPolling()
    }

    fun runWarm() {
        try {
            warm()
        } catch (t: Throwable) {
            // Failures are ignored.
        }
    }

    fun startPolling() {
        if (!polling.compareAndSet(false, true)) return
        scope.launch {
            try {
                while (!isAnswered() && now() < deadline) {
                    delay(pollMs)
                    runWarm()
                }
            } finally {
                polling.set(false)
            }
            // Checks again after releasing the flag, because a call that arrived while the loop
            // was ending was turned away by compareAndSet.
            if (!isAnswered() && now() < deadline) startPolling()
        }
    }

    companion object
}
