/*
 * Once window and screen changes settle, decides whether the sheet's host app was left or only
 * covered. It closes the sheet in the first case and schedules a back catch in the second. State
 * comes from FocusController, and each step stops when the controller's host is no longer this
 * checker's host.
 */
package app.rennebex

import timber.log.Timber

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class HostLeftChecker(
    private val focus: FocusController,
    private val host: OverlayHost,
    private val pkg: String
) {

    suspend operator fun invoke() {
        val (captured, windows) = awaitWindows() ?: return
        if (focus.currentHost !== host) return

        // null when the windows give no answer; the known overlay packages decide then
        val other = windows?.takeIf { it.isNotEmpty() }?.let { snapshots ->
            val best = FocusController.pickBestNode(snapshots)
            if (best != null) {
                best.pkg?.let { it != captured }
            } else if (snapshots.filter { it.type == 1 }.any { it.pkg == pkg }) {
                null
            } else {
                false
            }
        } ?: !FocusController.knownOverlayPackages.contains(pkg)

        if (other) {
            Timber.d("[RewriteOverlay] host left for $pkg")
            focus.closeSheet("host left")
        } else {
            Timber.d(
                "[RewriteOverlay] " +
                    "window from $pkg over the host, keeping the sheet"
            )
            focus.scheduleBackCatch(0L)
        }
    }

    /**
     * Waits until window and screen changes have settled, then reads the captured package
     * and the window snapshots; null when the host changed or the permission UI is up.
     */
    private suspend fun awaitWindows(): Pair<String?, List<WindowSnapshot>?>? {
        delay(300L)
        // Waits out 1500 ms from the last window change, looping as new changes move it.
        while (true) {
            val stillRemaining =
                1500L - (SystemClock.elapsedRealtime() - focus.lastWindowChangeAtMs)
            if (stillRemaining <= 0) break
            delay(stillRemaining)
        }
        while (true) {
            val now = SystemClock.elapsedRealtime()
            val interactive = focus.run { VoiceComposables.shouldRetry(powerManager?.isInteractive(), keyguardManager?.isKeyguardLocked) }
            if (interactive) focus.lastScreenChangeAtMs = now
            // While shouldRetry holds, the screen-change time is refreshed, so the loop exits only
            // after 1500 ms with no such state.
            val remaining = if (interactive) 250L
            else (1500L - (now - focus.lastScreenChangeAtMs)).coerceAtLeast(0L)
            if (remaining <= 0L) break
            if (interactive && focus.isScreenReceiverRegistered) focus.awaitScreenChangesSettled()
            else kotlinx.coroutines.delay(remaining)
        }
        if (focus.currentHost !== host) return null
        if (focus.isPermissionUiUp) return null
        val captured = focus.capturedPackage ?: return null
        val windows = withContext(focus.a11yDispatcher) { focus.windowSnapshots }
        return captured to windows
    }
}
