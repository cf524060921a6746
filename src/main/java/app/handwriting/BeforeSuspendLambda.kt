package app.handwriting

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps [before] in a coroutine-scope block that runs it and returns.
 */
fun beforeBlock(before: suspend () -> Unit): suspend CoroutineScope.() -> Unit = {
    before()
}
