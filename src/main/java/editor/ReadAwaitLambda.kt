package editor

import kotlinx.coroutines.Deferred

// Awaits the given read and returns its result.
internal suspend fun readAwait(read: Deferred<*>): Any? {
    // Rethrows when the read failed or was cancelled.
    return read.await()
}
