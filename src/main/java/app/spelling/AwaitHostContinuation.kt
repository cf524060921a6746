/*
 * Gets the guard's request through RequestTimeoutGuard.getRequest, suspends on its await() and
 * returns that result.
 */
package app.spelling

class AwaitHostContinuation(private val guard: RequestTimeoutGuard) {
    suspend fun run(): Any? {
        val host = RequestTimeoutGuard.getRequest(guard)
        return host.await()
    }
}
