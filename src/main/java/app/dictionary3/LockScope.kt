/*
 * Runs a boolean-returning suspending block while holding the given mutex and returns its result.
 */
package app.dictionary3

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private object LockScope {
    suspend fun guard(mutex: Mutex, block: suspend () -> Boolean): Boolean =
        mutex.withLock { block() }
}
