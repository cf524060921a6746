/*
 * Repeatedly waits five minutes, then evicts suggestion cache entries at least ten minutes old,
 * until the calling scope is cancelled.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.startCacheCleanupLoop(manager: NextSentenceSuggestionManager) {
    // Run every 5 minutes
    while (isActive) {
        delay(300000) // 5 minutes = 300,000 ms

        // Clean up old entries
        val cache = manager.cache
        val currentTime = System.currentTimeMillis()
        cache.suggestionMap.entries.removeIf {
            // An entry 599,999 ms old survives this pass and is removed on the next one.
            currentTime - it.value.timestamp >= 10 * 60 * 1000 // 10 minutes
        }
    }
}
