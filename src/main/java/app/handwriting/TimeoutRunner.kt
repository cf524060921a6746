package app.handwriting

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs a [ReadTask] on the given dispatcher and waits at most `timeoutMs`
 * for its result. On timeout the work is cancelled and null is returned.
 */
object TimeoutRunner {
    suspend fun awaitWithTimeout(timeoutMs: Long, dispatcher: CoroutineDispatcher, block: ReadTask): ReadResult? {
        val deferred = CoroutineScope(dispatcher).async(block = SafeReadCoroutine(block, null))
        // The async job lives in its own scope, so timing out the await does not stop it; it is
        // cancelled explicitly on null.
        val result = withTimeoutOrNull(timeoutMs, AwaitResultCoroutine(deferred, null)) as ReadResult?
        if (result == null) deferred.cancel(null)
        return result
    }
}
