package app.dictionary.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * graphicsLayer block that applies two animated values (scale and alpha) to the layer.
 */
class GraphicsLayerAction(
    val valueX: Animatable<*, *>,
    val valueY: Animatable<*, *>,
    val variant: Int
) : Function1<GraphicsLayerScope, Unit> {

    /**
     * Both animated values must hold a Number or the cast throws. Only the horizontal scale is set
     * here, so scaleY is never changed by this block.
     */
    override fun invoke(layer: GraphicsLayerScope) {
        layer.scaleX = (valueX.value as Number).toFloat()
        layer.alpha = (valueY.value as Number).toFloat()
    }
}
