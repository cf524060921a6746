/*
 * Thin wrapper that runs a stored suspending block and returns whatever it yields.
 */
package app.backup

internal class BlockInvokeCoroutine(private val block: suspend () -> Any?) {
        suspend fun run(): Any? {
            return block()
        }
    }
