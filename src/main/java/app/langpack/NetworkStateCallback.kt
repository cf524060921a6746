/*
 * watches connectivity while packs wait for a network. once a validated, unblocked network is
 * seen, it unregisters the wait and launches the retry queue on the io scope. a callback that
 * finds no validated network schedules one delayed recheck, which clears recheckPending and
 * reevaluates without scheduling another.
 */
package app.langpack

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.autocorrect.PredictionManager
import kotlinx.coroutines.launch

internal class NetworkStateCallback(
  private val app: Context,
  private val connectivity: ConnectivityManager,
  private val engine: PredictionManager
) : ConnectivityManager.NetworkCallback() {
  /**
   * last reported blocked status, which stops reevaluate from running the queue or scheduling a
   * recheck
   */
  @Volatile private var blocked = false
  @Volatile private var recheckPending = false

  fun clearRecheckPending() { recheckPending = false }

  // runs the queue once the network is validated and not blocked,
  // otherwise schedules at most one recheck
  fun reevaluate(allowRecheck: Boolean) {
    val current = !blocked &&
      PackScheduler.currentNetworkState(app) == ValidationState.VALIDATED
    if (current) {
      // the queue is launched only when unregisterWait returns true
      if (PackScheduler.unregisterWait(connectivity, this)) {
        PackScheduler.logDebug("validated network back, running the queue")
        PackScheduler.ioScope.launch { retryQueueTask(app, engine) }
      }
    } else if (allowRecheck && !recheckPending && !blocked) {
      recheckPending = true
      PackScheduler.ioScope.launch { recheckTask(this@NetworkStateCallback) }
    }
  }

  override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
    this.blocked = blocked
    // a blocked network is not reevaluated, since reevaluate would neither run nor recheck
    if (blocked) return
    try {
      reevaluate(allowRecheck = true)
    } catch (e: Throwable) {
      PackScheduler.logWarning("network callback: ${e.message}")
    }
  }

  override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
    try {
      val bars = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
      // only a change with both internet and validated triggers a reevaluate, other capability
      // changes are ignored
      if (bars) {
        reevaluate(allowRecheck = true)
      }
    } catch (e: Throwable) {
      PackScheduler.logWarning("network callback: ${e.message}")
    }
  }
}
