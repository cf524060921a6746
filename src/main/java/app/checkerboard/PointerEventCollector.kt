/*
 * Opens one pointer-event scope and passes it to collectChanges, which applies the press and then
 * its drag.
 */
package app.checkerboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.collectPointerEvents(
    state: ColorSliderState,
    width: Int,
    onValueChange: (Color) -> Unit,
) {
    awaitPointerEventScope {
        collectChanges(state, width, onValueChange)
    }
}
