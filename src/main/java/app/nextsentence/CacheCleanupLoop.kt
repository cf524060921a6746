/*
 * Every five minutes, while the given scope stays active, evicts expired cache entries.
 */
package app.nextsentence

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun ModelStatus.cacheCleanupLoop(scope: CoroutineScope) {
    while (scope.isActive) {
        delay(300000L)
        cache.evictExpired()
    }
}
