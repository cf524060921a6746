/*
 * Registers a default-network callback that clears an OkHttp connection pool when the network
 * changes. The registered flag is claimed before any work and released if the connectivity service
 * lookup or the callback registration fails, so a later register call can retry.
 */
package network

import timber.log.Timber

import android.content.Context
import android.net.ConnectivityManager

import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.ConnectionPool

object StaleConnectionEvictor {

    private val registered = AtomicBoolean(false)

    fun evict(pool: ConnectionPool, reason: String) {
        // The count is read before evictAll, so the log shows how many idle connections are about
        // to be removed.
        Timber.d("StaleConnectionEvictor: $reason, evicting ${pool.idleConnectionCount()} idle connections")
        pool.evictAll()
    }

    fun register(context: Context, pool: ConnectionPool) {
        // Only the first caller since the flag was last cleared goes on; every other caller
        // returns at once.
        if (!registered.compareAndSet(false, true)) return
        val manager = try {
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (e: Exception) {
            registered.set(false)
            Timber.w(e, "StaleConnectionEvictor: no ConnectivityManager")
            return
        }
        // Falls back to an unknown starting network if the active one can't be read
        val changes = runCatching { NetworkState(manager.activeNetwork?.networkHandle, true) }
            .getOrElse { NetworkState(null, false) }
        try {
            manager.registerDefaultNetworkCallback(NetworkChangeCallback(changes, pool))
        } catch (e: Exception) {
            registered.set(false)
            Timber.w(e, "StaleConnectionEvictor: could not watch the default network")
        }
    }
}
