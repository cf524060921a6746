package app.checkerboard

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/** Applies the first down position, then follows the same pointer while it is dragged. */
internal suspend fun AwaitPointerEventScope.collectChanges(
    state: ColorSliderState,
    width: Int,
    onValueChange: (Color) -> Unit,
) {
    val down = awaitFirstDown()
    val awaitedChange = down.position
    // The press position is applied before any move, so a tap alone sets the value.
    applyDragPosition(state, width, onValueChange, awaitedChange)
    // Kind 0 routes moves through applyDragPosition, like the press.
    val dragPointerHandler = DragPointerHandler(width, 0, onValueChange, state)
    drag(down.id, dragPointerHandler)
}
