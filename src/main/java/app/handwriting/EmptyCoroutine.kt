/*
 * A suspending no-op that returns at once.
 */
package app.handwriting

object EmptyCoroutine {
    suspend fun run() {}
}
