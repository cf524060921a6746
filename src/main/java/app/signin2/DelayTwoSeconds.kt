/*
 * Suspends the calling coroutine for two seconds without blocking its thread.
 */
package app.signin2

import kotlinx.coroutines.delay

suspend fun delayTwoSeconds() {
    delay(2_000L)
}
