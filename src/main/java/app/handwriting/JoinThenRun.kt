/*
 * Suspends until running completes, then invokes flush and after in order.
 */
package app.handwriting

import kotlinx.coroutines.Job

private suspend fun joinThenRun(running: Job, flush: () -> Unit, after: () -> Unit) {
    running.join()
    flush()
    after()
}
