package app.handwriting

import android.content.Context
import kotlinx.coroutines.delay

/** Resets the network-wait state after [delayMs] and schedules a new wait if tags are still waiting. */
internal suspend fun delayedCacheClear(delayMs: Long, app: Context) {
    // The reset runs under the manager's lock even if the delay is cancelled. In that case the
    // reschedule below is skipped.
    try {
        delay(delayMs)
    } finally {
        synchronized(HandwritingModelManager.networkWaitLock) {
            HandwritingModelManager.resetNetworkWaitDeferred()
        }
    }
    if (HandwritingModelManager.tagsAwaitingNetwork.isNotEmpty()) HandwritingModelManager.scheduleNetworkWait(app)
}
