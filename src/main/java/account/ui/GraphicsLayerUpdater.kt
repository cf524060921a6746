/*
 * Copies two Animatable values into a GraphicsLayerScope each time it is invoked as a function,
 * and mode picks the axis that offsetY drives.
 */
package account.ui

import androidx.compose.animation.core.Animatable

internal class GraphicsLayerUpdater(
    private val offsetY: Animatable<Float, *>,
    private val alpha: Animatable<Float, *>,
    private val mode: Int,
) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {

    override fun invoke(
        layerScope: androidx.compose.ui.graphics.GraphicsLayerScope,
    ) {

        // Modes 2 and 3 move the layer horizontally, all others vertically.
        when (mode) {
            // offsetY feeds translationX here and translationY is left untouched, e.g. mode 2 with
            // offsetY 40 gives translationX 40.
            2, 3 -> layerScope.translationX = offsetY.value
            else -> layerScope.translationY = offsetY.value
        }

        // Alpha is written in every mode.
        layerScope.alpha = alpha.value
    }
}
