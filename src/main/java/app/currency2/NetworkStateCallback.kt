/*
 * Writes network availability into a produceState holder whenever a network becomes available, is
 * lost or changes capabilities. Each event ignores its network argument and recomputes
 * availability from the context, so losing one network doesn't by itself set the value to false.
 */
package app.currency2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.runtime.ProduceStateScope
import app.compose.util.LazyUtils

class NetworkStateCallback(
    private val scope: ProduceStateScope<Boolean>,
    private val context: Context,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        scope.value = LazyUtils.isNetworkAvailable(context)
    }

    override fun onLost(network: Network) {
        scope.value = LazyUtils.isNetworkAvailable(context)
    }

    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
        scope.value = LazyUtils.isNetworkAvailable(context)
    }
}
