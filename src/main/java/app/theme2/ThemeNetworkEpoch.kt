/*
 * Shares one default-network callback among all holders, counting registrations. The callback
 * records validated networks and raises epochState, which Compose readers observe through
 * epochStateShared. Each register must be paired with one unregister.
 */
package app.theme2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import app.logging.Logger3

internal object ThemeNetworkEpoch {
    private val epochState = mutableIntStateOf(0)
    internal val validated = mutableSetOf<Network>()
    private var holders = 0
    private val callback = ValidatedNetworkCallback()

    val epochStateShared: MutableIntState get() = epochState

    @Synchronized
    fun register(context: Context) {
        // Only the first holder registers the callback. The count rises even if the service is
        // missing or registration throws, so the paired unregister still balances it.
        holders++ > 0 && return
        runCatching {
            (context.getSystemService(ConnectivityManager::class.java) ?: return)
                .registerDefaultNetworkCallback(callback)
        }.exceptionOrNull()?.let { reporting ->
            Logger3.error(
                reporting,
                "ThemeNetworkEpoch: register failed"
            )
        }
    }

    @Synchronized
    fun unregister(context: Context) {
        // Returns early when there are no holders, so extra calls cannot make the count negative.
        holders = holders.takeIf { it > 0 }?.minus(1) ?: return
        if (holders <= 0) {
            runCatching {
                context.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(callback)
            }
            // The last holder's release also forgets the validated networks; epochState keeps its
            // value.
            synchronized(validated) {
                validated.clear()
            }
        }
    }
}
