/*
 * Builds a WorkManager NetworkState from a ConnectivityManager. Connected and not-roaming come
 * from activeNetworkInfo, metered comes from isActiveNetworkMetered, and validated comes from a
 * check for the validated capability.
 */
package app.constraints

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState

/** Utility method to get the [NetworkState] of the active network. */
object NetworkStateUtils {
    val tag = Logger.tagWithPrefix("NetworkStateTracker")

    fun getNetworkState(connectivityManager: ConnectivityManager): NetworkState {
        var validated = false
        val networkInfo = connectivityManager.activeNetworkInfo
        val connected = networkInfo != null && networkInfo.isConnected
        try {
            val network = y4.g_2.a(connectivityManager, y4.h_2.a(connectivityManager))
            // Validated stays false when the lookup returns null or a SecurityException is thrown;
            // the exception is logged, not rethrown.
            validated = (network != null) && y4.g_2.b(network, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (e: SecurityException) {
            Logger.get().error(NetworkStateUtils.tag, "Unable to validate active network", e)
        }

        // With no active network info, both connected and not-roaming are false.
        return NetworkState(
            connected, validated,
            connectivityManager.isActiveNetworkMetered,
            networkInfo != null && !networkInfo.isRoaming
        )
    }
}
