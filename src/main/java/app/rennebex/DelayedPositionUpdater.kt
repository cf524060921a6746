/*
 * Waits 250 ms, then refetches the IME window top and repositions the chip only if the chip
 * exists, is not being dragged and the value changed.
 */
package app.rennebex

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedPositionUpdater(private val controller: FocusController) {
    suspend operator fun invoke() {
        delay(250)
        if (controller.getChipHost() == null) return
        val imeTop = withContext(controller.getA11yDispatcher()) { TargetPositionFetcher(controller)() }
        if (controller.getChipHost() != null && !controller.isChipDragging() && imeTop != controller.getChipImeTop()) {
            controller.setChipImeTop(imeTop)
            controller.repositionChip()
        }
    }
}
