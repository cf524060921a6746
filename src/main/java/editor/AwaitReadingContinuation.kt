/*
 * Suspends until the deferred reading finishes, then wraps its result in Answered; a failed
 * reading rethrows here.
 */
package editor

import kotlinx.coroutines.Deferred

private suspend fun awaitReadingContinuation(
	reading: Deferred<Any?>
) = Answered(reading.await())
