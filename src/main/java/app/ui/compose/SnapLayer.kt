/*
 * The same two-role callback as PulseLayer, but with a Float step. Modes 0 and 1 pass on the value
 * rounded to a multiple of step: 0.37 with step 0.25 gives 0.25. Other modes shift the layer
 * sideways by transition value × width × step.
 */
package app.ui.compose

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.math.roundToInt

class SnapLayer(
    val step: Float,
    val target: Any,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (mode) {
            0, 1 -> {
                val value = o as Float
                val snappedValue = (value / step).roundToInt() * step
                (target as (Float) -> Unit).invoke(snappedValue)
            }

            else -> {
                val scope: GraphicsLayerScope = o as GraphicsLayerScope
                var shiftPerUnit = scope.size.width * step
                scope.translationX = (target as InfiniteTransition.TransitionAnimationState<Float, *>).value * shiftPerUnit
            }
        }
    }
}
