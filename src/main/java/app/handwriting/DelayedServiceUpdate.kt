/*
 * After a three-second wait, clears recheckPending and calls revalidate(false).
 */
package app.handwriting

import kotlinx.coroutines.delay

internal suspend fun delayedServiceUpdate(callback: HandwritingNetworkCallback) {
    delay(3000L)
    callback.recheckPending = false
    callback.revalidate(false)
}
