/*
 * Declares a private suspending CoroutineScope extension taking a Candidates value and a worker.
 */
package work.runtime

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.workerCoroutine(context: Candidates, worker: CoroutineWorker) {
    error("Not implemented")
}
