/*
 * Adapts a plain function into a suspend block that launch can run.
 */
package app.emoji

import kotlinx.coroutines.CoroutineScope

fun PreloadTaskCoroutine(task: () -> Unit): suspend CoroutineScope.() -> Unit = {
    task()
}
