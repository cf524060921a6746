/*
 * Reacts to network capability changes: when a network reporting both internet and validated
 * capabilities appears while the manager waits for one, it unregisters itself and launches the
 * periodic sync on the shared run scope.
 */
package app.sync2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.launch

class NetworkAvailabilityCallback(
    private val mgr: CloudSyncManager,
    private val connectivity: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {

    // Once a validated internet connection shows up, stop listening and run the deferred sync.
    override fun onCapabilitiesChanged(n: Network, caps: NetworkCapabilities) {
        val hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The compare-and-set is checked last, so the waiting flag is cleared only for a
        // qualifying network, and only one callback launches the sync.
        if (
            hasInternet &&
            validated &&
            mgr.waitingForNetwork.compareAndSet(true, false)
        ) {
            runCatching { connectivity.unregisterNetworkCallback(this) }
            CloudSyncManager.runScope.launch {
                mgr.runPeriodicSync()
            }
        }
    }
}
