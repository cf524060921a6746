/*
 * Runs the stored suspend block once for each call to run.
 */
package app.clipboard2

class SuspendBlockCoroutine(private val block: suspend () -> Unit) {
    suspend fun run() {
        block()
    }
}
