package app.spelling

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coalesces rapid requests into one [flush] after [delayMillis] without a new
 * request.
 */
class Debouncer(
    private val scope: CoroutineScope,
    private val flush: () -> Unit,
) {
    internal val delayMillis: Long = 3_000L
    /**
     * Guards every read and write of pending.
     */
    private val lock = Any()
    private var pending: Job? = null

    /** Run [flush] on the caller's thread and cancel any in-flight debounce. */
    fun flushNow() {
        synchronized(lock) {
            pending?.cancel()
            pending = null
        }
        // Runs outside the lock, so a slow flush never blocks scheduleFlush.
        flush()
    }

    /** Launch [flush] on [scope] and cancel the debounce job. */
    fun flushInBackground() {
        synchronized(lock) {
            pending?.cancel()
            pending = null
        }
        // This job is not stored in pending, so later calls cannot cancel it.
        scope.launch { flush() }
    }

    /** Replace the pending debounce job with a fresh [delayMillis] delay. */
    fun scheduleFlush() {
        synchronized(lock) {
            pending?.cancel()
            pending = scope.launch {
                delay(delayMillis)
                // flushNow cancels this same job, but flush is not a suspend function, so it still
                // runs to the end.
                flushNow()
            }
        }
    }
}
