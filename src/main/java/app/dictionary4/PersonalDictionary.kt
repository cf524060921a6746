/*
 * Runs user-dictionary reloads one at a time on a coroutine in the given scope, fed by a conflated
 * channel, so requests sent before the loop receives collapse into the newest. Failure callbacks
 * are queued beside the requests, and each pass drains every callback queued so far and calls them
 * only if that reload throws. The same mutex guards reloads and blocks passed to withWriteLock, so
 * the two never overlap.
 */
package app.dictionary4

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import app.autocorrect.PredictionManager
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The Personal Dictionary's management: at most one re-read pending at a time, and the writes to the
 * Dictionary's storage.
 */
class PersonalDictionary(scope: CoroutineScope) {
    private val requests = Channel<PredictionManager>(Channel.CONFLATED)
    private val failureHandlers = ConcurrentLinkedQueue<(Throwable) -> Any?>()
    private val writes = Mutex()

    init {
        scope.launch {
            for (request in requests) {
                // Drain the failure handlers registered so far.
                val handlers = generateSequence { failureHandlers.poll() }.toList()
                try {
                    writes.withLock {
                        request.reloadUserDictionary()
                    }
                } catch (
                    @Suppress("TooGenericExceptionCaught") // Keep the loop alive for the next request
                    e: Exception,
                ) {
                    // Rethrowing lets scope cancellation end the loop instead of being logged as a
                    // failed reload.
                    if (e is CancellationException) throw e
                    Timber.e(e, "Personal Dictionary re-read failed")
                    for (handler in handlers) {
                        try {
                            handler(e)
                        } catch (
                            @Suppress("TooGenericExceptionCaught") // Keep the loop alive
                            e2: Exception,
                        ) {
                            Timber.e(e2, "Personal Dictionary re-read failure handler failed")
                        }
                    }
                }
            }
        }
    }

    fun enqueueRequest(
        request: PredictionManager,
        onFailure: ((Throwable) -> Any?)?,
    ) {
        // The handler is queued before sending, so a later pass's drain sees it even when its
        // request is conflated into a newer one.
        onFailure?.let { failureHandlers.add(it) }
        requests.trySend(request)
    }

    /**
     * Holding the reload mutex means a write never interleaves with a running reload.
     */
    suspend fun <T> withWriteLock(block: suspend () -> T): T {
        return writes.withLock {
            block()
        }
    }
}
