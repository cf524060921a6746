package app.rennebex

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

private suspend fun FocusController.serviceLoop(host: OverlayHost) {
    do {
        // Reset before evaluating, so a window event that arrives during the await sets it again.
        windowsChangedAgain = false
        // Read before the await, so a later chip generation stops the keyboard being recorded
        // below.
        val gen0 = chipGeneration
        val askFocus = outsideTouchPending
        val pkg = capturedPackage
        val hostEditable = Ref.BooleanRef() // filled in by computeState
        val (sig, shadeHasIme) = withContext(a11yDispatcher) { computeState(askFocus, hostEditable, pkg) }
        if (activeHost !== host) return // the active host changed during the await
        sheetUnderShade = sig
        // hostEditable is still the value computeState set on the dispatcher.
        updateHostVisibility(hideLive = shadeHasIme, retain = !shadeHasIme, hostEditable = hostEditable.element)
        if (shadeHasIme) {
            if (!permissionUiUp && gen0 == chipGeneration) recordSheetKeyboard(true)
        } else if (sheetSawKeyboard && !permissionUiUp) {
            scheduleKeyboardGone(false)
        }
        // Keyboard no longer present after a touch had one: confirm its dismissal.
        if (!shadeHasIme && keyboardSinceTouch && !permissionUiUp) scheduleKeyboardGoneConfirm()
        if (!windowsChangedAgain) return // nothing changed mid-evaluation -> state is settled
        // A window event arrived during the evaluation, so evaluate again.
    } while (true)
}
