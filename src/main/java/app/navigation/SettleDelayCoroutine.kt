/*
 * Suspends ten seconds, then calls Sleeper.sleep with 500.
 */
package app.navigation

import app.util.Sleeper
import kotlinx.coroutines.delay

suspend fun settleDelayCoroutine() { delay(10_000); Sleeper.sleep(500) }
