/*
 * Runs read and returns its value, or null if it throws.
 */
package app.handwriting

object SafeReadCoroutine {
    suspend fun read(read: () -> Long): Long? = runCatching { read() }.getOrNull()
}
