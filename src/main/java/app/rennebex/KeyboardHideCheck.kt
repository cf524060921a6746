/*
 * Decides, after a delay, whether a keyboard hide under the open sheet came from the user. It
 * rechecks the host and the permission UI after each suspension, because either may change while
 * waiting.
 */
package app.rennebex

import timber.log.Timber

import android.os.SystemClock
import app.voice.VoiceRecordingViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Delayed check for a keyboard hide seen under an open sheet. Waits out the scroll debounce, reads
 * the windows, then either closes the sheet or rechecks its target. Screen changes keep the sheet.
 */
private suspend fun FocusController.keyboardHideCheck(
    scrollSettleMs: Long,
    host: OverlayComposeHost,
    ourKeyboard: Boolean,
    sheetsOwn: Boolean,
    goneAt: Long,
) {
    // For example, scrollSettleMs of 200 waits 550 ms in total.
    delay(scrollSettleMs + 350L)
    if (overlayHost !== host || permissionUiUp) return
    // Snapshots the windows and the active root on the accessibility dispatcher; system focus
    // counts as here only when the root's window id is among the snapshots, so a null root gives
    // false.
    val (windows, systemFocusHere) = withContext(a11yDispatcher) {
        val all = windowSnapshots()
        val focus = rootInActiveWindow
        try {
            all to (focus?.windowId in all.map { it.id })
        } finally {
            // Recycled in finally, so the root is released even if the snapshot throws.
            focus?.let { recycleNode(it) }
        }
    }
    if (overlayHost !== host || permissionUiUp) return
    if (systemFocusHere) lastSystemFocusAtMs = SystemClock.elapsedRealtime()
    val oursOnScreen = VoiceRecordingViewModel.isKeyboardWindowShown() && (ourKeyboard || isSelectedIme())
    val somethingShown = hasImeWindow(windows)
    val interactive = powerManager?.isInteractive
    val locked = keyguardManager?.isKeyguardLocked
    val screenChanged = interactive.shouldRetry(locked)
    if (screenChanged) lastScreenChangeAtMs = SystemClock.elapsedRealtime()
    // Every condition must hold. For example, with goneAt 10000 and scrollSettleMs 200, the chip
    // touch and screen change must come before 8500, the host tap and system focus before 9000,
    // and the last scroll at or before 10200.
    val genuine = !oursOnScreen && !somethingShown && !screenChanged &&
        !sheetUnderShade && !sheetsOwn &&
        lastScreenChangeAtMs < goneAt - 1500L &&
        lastChipTouchAtMs < goneAt - 1500L &&
        lastHostTapAtMs < goneAt - 1000L &&
        lastHostScrollAtMs <= goneAt + scrollSettleMs &&
        lastSystemFocusAtMs < goneAt - 1000L
    if (genuine) {
        closeSheet("keyboard dismissed under the sheet")
        return
    }
    // Not a user dismissal: recheck the sheet's target.
    val kept = checkSheetTarget(host)
    // Logs only when checkSheetTarget returned false.
    if (!kept) Timber.d(
        "[RewriteOverlay] keyboard hidden under the sheet, not by Back; keeping it " +
            "(ms before the hide: config=${goneAt.elapsedSince(lastChipTouchAtMs)} " +
            "tap=${goneAt.elapsedSince(lastHostTapAtMs)} scroll=${goneAt.elapsedSince(lastHostScrollAtMs)} " +
            "system=${goneAt.elapsedSince(lastSystemFocusAtMs)}; " +
            "screen=${goneAt.elapsedSince(lastScreenChangeAtMs)}; " +
            "ours shown=$oursOnScreen, keyboard listed=$somethingShown, sheet's own=$sheetsOwn)"
    )
}
