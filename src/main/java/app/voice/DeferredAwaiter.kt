package app.voice

import kotlinx.coroutines.Deferred

/** Awaits [deferred] and returns its result. */
internal class DeferredAwaiter(private val deferred: Deferred<*>) {
    /**
     * This suspends until deferred completes. If deferred failed or was cancelled, its exception
     * is thrown here.
     */
    suspend fun await(): Any? = deferred.await()
}
