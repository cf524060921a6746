/*
 * Runs the stored block once for each run call, on the caller's coroutine context.
 */
package app.download

internal class InvokeBlockCoroutine(
    private val block: () -> Unit
) {
    suspend fun run() {
        this.block.invoke()
    }
}
