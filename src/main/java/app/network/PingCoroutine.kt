/*
 * Suspend callable that warms the lazily resolved ApiRepository's connection each call.
 */
package app.network

class PingCoroutine(
    private val server: Lazy<ApiRepository>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        server.value.warmUpConnection()
    }
}
