package app.rennebex

import android.os.SystemClock
import kotlinx.coroutines.delay

/**
 * Waits [waitMs], then reschedules the gate if the setting still allows it.
 */
private suspend fun FocusController.delayedRestart(waitMs: Long) {
    delay(waitMs)
    // Checked after the delay, so disabling during the wait cancels rescheduling.
    if (!prefs.restartEnabled().state().value) return
    lastProbeAtMs = SystemClock.elapsedRealtime()
    scheduleGate()
}
