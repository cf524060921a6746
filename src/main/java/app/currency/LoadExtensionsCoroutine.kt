/*
 * Runs loadExtensions one call at a time per request through its mutex, and unlocks even if
 * loading throws.
 */
package app.currency

import kotlinx.coroutines.sync.Mutex

internal suspend fun RecognitionRequest.loadExtensionsCoroutine(keyboardExtensions: List<ContextProvider>) {
    val lock: Mutex = mutex
    lock.lock()
    try {
        loadExtensions(keyboardExtensions)
    } finally {
        lock.unlock()
    }
}
