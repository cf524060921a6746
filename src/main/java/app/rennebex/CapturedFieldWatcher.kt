/*
 * Checks, after a short wait, whether the field captured for the overlay sheet still sits on a
 * listed window, and rehomes or closes the sheet when it does not. It shares timing state with
 * FocusController and stops whenever the controller's host is no longer its own.
 */
package app.rennebex

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CapturedFieldWatcher(
    private val focus: FocusController,
    private val host: OverlayHost
) {

    suspend operator fun invoke() {
        delay(500L)
        if (focus.currentHost !== host || focus.isPermissionUiUp) return
        // Within 1500 ms of a window change it sleeps out the rest, looping because new changes
        // move the deadline; a change 400 ms ago waits 1100 ms.
        if (SystemClock.elapsedRealtime() - focus.lastWindowChangeAtMs < 1500L) {
            while (true) {
                val stillRemaining =
                    1500L - (SystemClock.elapsedRealtime() - focus.lastWindowChangeAtMs)
                if (stillRemaining <= 0) break
                delay(stillRemaining)
            }
            if (focus.currentHost !== host || focus.isPermissionUiUp) return
            // Go on only when the other screen was seen after the last window change
            if (focus.otherScreenAtMs < focus.lastWindowChangeAtMs) return
        }

        val key = focus.capturedFieldKey ?: return
        val capturedWindowId = fc.r_2.j1(key, '|').toIntOrNull() ?: return

        val (windowIds, noBlockingWindow) = withContext(focus.a11yDispatcher) {
            val windows = focus.listWindows()
            windows.map { it.id } to focus.isNoBlockingWindow(windows)
        }

        if (focus.currentHost !== host) return
        val now = SystemClock.elapsedRealtime()
        // No blocking window counts as fresh system focus, restarting the 1000 ms grace below.
        if (noBlockingWindow) focus.lastSystemFocusAtMs = now

        // sheet is under the notification shade
        val shadeOpen = focus.sheetUnderShade
        if (!shadeOpen &&
            now - focus.lastSystemFocusAtMs >= 1000L &&
            windowIds.isNotEmpty() &&
            capturedWindowId !in windowIds &&
            !focus.isTryFieldFollowing()
        ) {
            // Prefer to keep the sheet with its recreated try field
            if (!focus.followRecreatedTryField(host)) focus.closeSheet("captured field's screen is gone")
        }
    }

}
