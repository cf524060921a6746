package app.signin

import kotlinx.coroutines.CoroutineScope

// Coroutine block that just runs the given work.
fun (suspend () -> Unit).workInvokeContinuation(): suspend CoroutineScope.() -> Unit = {
    this@workInvokeContinuation.invoke()
}
