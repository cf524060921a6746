package app.checkerboard

import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope

/** Runs the pointer handling again for every new gesture. */
internal suspend fun PointerInputScope.sliderGestureEffect(
    state: ColorSliderState,
    width: Int,
    onValueChange: (Color) -> Unit,
) {
    forEachGesture {
        collectPointerEvents(state, width, onValueChange)
    }
}

/** Maps the pointer's x position to a fraction of [width] and reports the resulting color. */
internal fun applyDragPosition(
    state: ColorSliderState,
    width: Int,
    onValueChange: (Color) -> Unit,
    pointerPosition: Offset,
) {
    val x = pointerPosition.x
    // Example: x = 150 on width 300 gives 0.5; positions past either edge are clamped to
    // FractionRange.
    val fraction = (x / width).coerceIn(ColorSliderDefaults.FractionRange)
    // Stored first so that currentColor() is called after the update.
    state.fraction.value = fraction
    val value = state.currentColor()
    onValueChange.invoke(value)
}
