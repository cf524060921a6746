/*
 * Watches connectivity callbacks and, once the network is unblocked and validated, starts
 * downloads for the Handwriting model tags that were waiting on it. Both overridden callbacks feed
 * into revalidate, which checks the blocked flag and the network state from PackScheduler. If the
 * network is not ready, revalidate schedules a delayed recheck on HandwritingModelManager.scope.
 * Callback errors are logged instead of thrown.
 */
package app.handwriting

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.langpack.TriggerReason
import app.langpack.ValidationState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.langpack.PackScheduler
import timber.log.Timber

internal class HandwritingNetworkCallback(
    private val context: Context,
    private val connectivity: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {
    @Volatile private var blocked = false
    @Volatile internal var recheckPending = false

    override fun onBlockedStatusChanged(
        network: Network,
        blocked: Boolean,
    ) {
        // Stored before the early return so that any revalidate call, including a pending delayed
        // one, sees the latest blocked status.
        this.blocked = blocked
        if (blocked) return

        runCatching { revalidate(immediateRecheck = true) }.onFailure { error ->
            Timber.w("[Handwriting] network callback: ${error.message}")
        }
    }

    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
        runCatching {
            val internet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            if (internet && validated) {
                revalidate(immediateRecheck = true)
            }
        }.onFailure { error ->
            Timber.w("[Handwriting] network callback: ${error.message}")
        }
    }

    fun revalidate(
        immediateRecheck: Boolean,
    ) {
        val state = PackScheduler.currentNetworkState(context)
        if (!blocked && state == ValidationState.VALIDATED) {
            // A null result is treated as an empty set, so nothing is downloaded.
            val pending = HandwritingModelManager.onNetworkWaitSatisfied(
                connectivityManager = connectivity,
                callback = this,
            ).orEmpty()

            if (pending.isNotEmpty()) {
                Timber.d("[Handwriting] validated network back, downloading %s", pending)
                val currentContext = context
                HandwritingModelManager.ensureModelsDownloaded(currentContext) {
                    HandwritingModelManager.downloadPendingModels(
                        context = currentContext,
                        tags = pending,
                        trigger = TriggerReason.RETRY,
                    )
                }
            }

            return
        }

        // The delayed recheck passes false, so each chain makes one retry after five seconds and
        // then stops.
        if (!immediateRecheck || recheckPending || blocked) return

        recheckPending = true
        HandwritingModelManager.scope.launch {
            delay(5.seconds)
            // Cleared before revalidating so that later callbacks can schedule a new recheck.
            recheckPending = false
            revalidate(immediateRecheck = false)
        }
    }
}
