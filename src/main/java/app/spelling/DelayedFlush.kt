/*
 * Suspends for the debouncer's delayMillis, then flushes it immediately.
 */
package app.spelling

import kotlinx.coroutines.delay

internal suspend fun Debouncer.delayedFlush() {
    // If the coroutine is cancelled during this delay, the flush is skipped.
    delay(delayMillis)
    flushNow()
}
