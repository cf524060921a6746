/*
 * Forwards default-network callbacks, keyed by network handle, to a shared NetworkState and evicts
 * the pool's idle connections only when that state reports true.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import okhttp3.ConnectionPool

/** Evicts idle pooled connections when the default network changes or goes away. */
class NetworkChangeCallback(
    private val changes: NetworkState,
    private val pool: ConnectionPool,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        if (changes.onNetworkAvailable(network.networkHandle)) {
            StaleConnectionEvictor.evict(pool, "network changed")
        }
    }

    /**
     * Loss is reported to the same NetworkState instance as availability, so both decisions see
     * one history.
     */
    override fun onLost(network: Network) {
        if (changes.onNetworkLost(network.networkHandle)) {
            StaleConnectionEvictor.evict(pool, "network lost")
        }
    }
}
