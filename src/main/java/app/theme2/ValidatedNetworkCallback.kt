/*
 * Keeps ThemeNetworkEpoch.validated in step with which networks report validated internet, and
 * raises the shared epoch when a network becomes validated.
 */
package app.theme2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal class ValidatedNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
        val worldChanged = synchronized(ThemeNetworkEpoch.validated) {
            // add is true only for a network that was not yet in the set, so repeated updates for
            // an already validated network, and any loss of validation, leave the epoch alone.
            if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) ThemeNetworkEpoch.validated.add(network)
            else {
                ThemeNetworkEpoch.validated.remove(network)
                false
            }
        }
        if (worldChanged) {
            ThemeNetworkEpoch.epochStateShared.intValue = ThemeNetworkEpoch.epochStateShared.intValue + 1
        }
    }

    override fun onLost(network: Network) {
        synchronized(ThemeNetworkEpoch.validated) {
            ThemeNetworkEpoch.validated.remove(network)
        }
    }
}
