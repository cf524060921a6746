package app.rennebex

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun delayedHostUpdate(delayMs: Long, controller: FocusController, host: OverlayHost) {
    delay(delayMs)
    // compared by reference. if the host was replaced during the delay, nothing is updated.
    if (controller.getCurrentHost() !== host) return
    // read here, before the dispatcher switch, and passed in as values.
    val askFocus = controller.isOutsideTouchPending
    val pkg = controller.capturedPackage
    val hostEditable = Ref.BooleanRef()
    // the window list is read on the accessibility dispatcher.
    val (hasIme, snap) = withContext(controller.a11yDispatcher) {
        packageRefreshAction(controller, askFocus, hostEditable, pkg)
    }
    // the host may have changed while the windows were read.
    if (controller.getCurrentHost() !== host) return
    controller.updateSheetUnderShade(snap)
    // hostEditable stays false unless packageRefreshAction filled it in.
    controller.updateHostVisibility(hasIme, false, hostEditable.element)
}
