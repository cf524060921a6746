package app.checkerboard

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

/**
 * Handles drag moves: consumes a change that moved and applies its position.
 * [kind] 0 updates through [applyDragPosition], any other value through the sweep angle.
 */
internal class DragPointerHandler(
    private val mode: Int,
    private val kind: Int,
    private val onValueChange: (Color) -> Unit,
    private val state: ColorSliderState,
) : (PointerInputChange) -> Unit {
    override fun invoke(p: PointerInputChange) {
        val awaitedChange = p
        // Only a change that moved is consumed, but its position is applied either way.
        if (awaitedChange.positionChange() != Offset.Zero) {
            awaitedChange.consume()
        }
        // mode carries the width passed in from collectChanges.
        if (kind != 0) {
            SweepAngleSuspend.setSweepAngle(state, mode, onValueChange, awaitedChange.position)
        } else {
            applyDragPosition(state, mode, onValueChange, awaitedChange.position)
        }
    }
}
