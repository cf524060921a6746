package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Suspend function runner for timeout watching.
 */
class TimeoutWatcher(
    private val tracker: ExperimentTracker,
) {
    suspend fun run(scope: CoroutineScope) {
        // one minute after the insert
        val timeoutAt = tracker.insertedAt + 60_000L

        // Polled once a second, so either verdict can fire up to about a second late.
        while (scope.isActive) {
            delay(1000)
            // stop once this experiment is no longer the pending one
            if (VoiceRejectTracker.getPending() !== tracker) return
            val now = System.currentTimeMillis()
            // Checked before the settle deadline, so the verdict is "timeout" once both have
            // passed.
            if (now >= timeoutAt) {
                VoiceRejectTracker.finishPending("timeout")
                return
            }
            val deadline = tracker.settleDeadline
            // A deadline of 0 means settling was never armed and is ignored.
            if (deadline > 0 && now >= deadline) {
                VoiceRejectTracker.finishPending("settled")
                return
            }
        }
    }
}
