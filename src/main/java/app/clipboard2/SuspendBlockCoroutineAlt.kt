/*
 * Invokes the wrapped suspend lambda directly whenever run is called.
 */
package app.clipboard2

class SuspendBlockCoroutineAlt(private val block: suspend () -> Unit) {
    suspend fun run() {
        block()
    }
}
