package app.spelling

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] with a time limit of [timeoutMs] milliseconds.
 */
internal suspend fun <T> withTimeout(timeoutMs: Long, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withTimeout(timeoutMs, block)
