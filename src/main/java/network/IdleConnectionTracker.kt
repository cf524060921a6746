package network

import android.os.SystemClock
import okhttp3.ConnectionPool
import okhttp3.Interceptor

/**
 * Records when the most recent request/response exchange finished, so callers can tell whether
 * the pooled connections are still recent enough to reuse.
 */
internal class IdleConnectionTracker(private val clock: () -> Long = SystemClock::elapsedRealtime) {

    @Volatile
    private var lastExchangeAt: Long? = null

    /**
     * As a network interceptor this runs only for real network exchanges, not cached responses.
     * The time is taken after the response headers arrive.
     */
    val networkInterceptor: Interceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        lastExchangeAt = clock()
        response
    }

    /**
     * Returns false before any exchange has happened or when the pool is empty.
     */
    fun isReusable(pool: ConnectionPool): Boolean {
        val lastExchange = lastExchangeAt ?: return false
        if (pool.connectionCount() == 0) return false
        return clock() - lastExchange < POOL_KEEP_ALIVE_MS
    }

    companion object {
        /**
         * 180,000 ms is 3 minutes.
         */
        private const val POOL_KEEP_ALIVE_MS = 180_000L
    }
}
