/*
 * After a 550 ms delay, hides the given host as handed off, keeping no dim, if it is still
 * current, no permission UI is up and the page check fails.
 */
package app.rennebex

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedHostCloser(private val controller: FocusController, private val host: OverlayComposeHost) {
    suspend operator fun invoke() {
        delay(550)
        if (controller.currentHost !== host || controller.isPermissionUiUp) return
        val onPage = withContext(controller.getA11yDispatcher()) {
            OnPageChecker(controller)()
        }
        // Rechecked because the host or permission state can change while the page check runs on
        // the accessibility dispatcher.
        if (controller.currentHost === host && !onPage && !controller.isPermissionUiUp) {
            controller.clearKeyboardSinceTouch()
            controller.updateHostVisibility(false, handedOff = true, keepDim = false)
        }
    }
}
