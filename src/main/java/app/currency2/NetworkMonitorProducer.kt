/*
 * Keeps a Boolean produceState value in step with network availability by registering a callback
 * for the default network, then suspends until disposal. DeferredAction is told whether
 * registration succeeded. Without a ConnectivityManager it returns at once.
 */
package app.currency2

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.runtime.ProduceStateScope
import app.currency.DeferredAction

suspend fun ProduceStateScope<Boolean>.monitorNetwork(context: Context) {
    val manager = context.getSystemService(ConnectivityManager::class.java) ?: return
    val callback = NetworkStateCallback(scope = this, context = context)
    val registered = runCatching {
        manager.registerDefaultNetworkCallback(callback)
    }.isSuccess
    awaitDispose(DeferredAction(registered, this, manager, callback))
}
