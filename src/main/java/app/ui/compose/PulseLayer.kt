/*
 * A one-argument callback with two roles chosen by mode. Modes 0 and 1 snap a slider float to a
 * multiple of startTime and pass the Int to target. Any other mode, which the secondary
 * constructor sets, turns an Animatable's value into a growing, fading pulse on a graphics layer.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.math.roundToInt

class PulseLayer(
    val startTime: Int,
    val mode: Int,
    val target: Any,
) : (Any?) -> Unit {
    constructor(target: Animatable<*, *>, startTime: Int) : this(startTime, 2, target)

    override fun invoke(o: Any?) {
        when (mode) {
            0, 1 -> {
                val value = o as Float
                val snappedValue = (value / startTime).roundToInt() * startTime
                (target as (Int) -> Unit).invoke(snappedValue)
            }

            else -> {
                val scope: GraphicsLayerScope = o as GraphicsLayerScope
                // An elapsed value of 3300 gives 1100 / 2200 = 0.5, so the scale is 1.35 and alpha
                // is 0.275. Before startTime, or from 6600 on, progress is 1, which gives scale
                // 2.1 and alpha 0, so the pulse is hidden after three cycles.
                var progress = (target as Animatable<Float, *>).value - startTime

                if (progress < 0) {
                    progress = 1.0f
                } else if (progress >= 3 * 2200.0f) {
                    progress = 1.0f
                } else {
                    progress = (progress % 2200.0f) / 2200.0f
                }
                scope.scaleX = 1.5f * progress + 0.6f
                scope.scaleY = 1.5f * progress + 0.6f
                scope.alpha = (1f - progress) * 0.55f
            }
        }
    }
}
