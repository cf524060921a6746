/*
 * Suspends until the deferred completes, then wraps its result in an AwaitedResult.
 */
package app.handwriting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

object AwaitResultCoroutine {
    suspend fun CoroutineScope.awaitResult(deferred: Deferred<GenerateResult>): AwaitedResult =
        AwaitedResult(deferred.await())
}
