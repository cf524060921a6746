/*
 * Runs the worker's doWork and completes its future with the result, or with any thrown Throwable.
 */
package work.runtime

import androidx.work.CoroutineWorker

private suspend fun workerResultCoroutine(worker: CoroutineWorker) {
    try {
        val result = worker.doWork()
        worker.future.set(result)
    } catch (t: Throwable) {
        worker.future.setException(t)
    }
}
