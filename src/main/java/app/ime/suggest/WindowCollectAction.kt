package app.ime.suggest

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class WindowCollectAction(
    private val window: PressWindow,
) : suspend (AwaitPointerEventScope) -> Unit {

    /**
     * Awaits pointer events in the final pass. The first matching change is recorded
     * in [window] with its position offset by the window origin. The window is reset
     * when no change is still pressed, and when collection ends with an exception.
     */
    override
    suspend operator fun invoke(scope: AwaitPointerEventScope) {
        try {
            while (true) {
                val batch = scope.awaitPointerEvent(PointerEventPass.Final)
                val samples = batch.changes
                // Record the first matching change; reset once no change is left pressed
                val firstValid = samples.firstOrNull { O0.r_2.b(it) }
                if (firstValid != null) {
                    window.recordPress(
                        t = firstValid.uptimeMillis,
                        absolutePosition = with(window) {
                            // An unspecified origin keeps the position unspecified instead of
                            // offsetting from an unknown point.
                            if (originInWindow.isUnspecified) Offset.Unspecified
                            else originInWindow + firstValid.position
                        },
                    )
                }
                // An empty change list also counts, because all() on an empty list is true.
                val isCancel = samples.all { O0.r_2.d(it) || !it.pressed }
                if (isCancel) window.reset()
            }
        } finally {
            // The loop never ends normally, so this reset covers cancellation and exceptions.
            window.reset()
        }
    }
}
