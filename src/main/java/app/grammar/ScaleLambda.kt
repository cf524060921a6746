/*
 * Supplies a graphics-layer block that sets scaleX and scaleY to one factor derived from scale.
 */
package app.grammar

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * caseIndex 0 scales both axes by 1 + 0.06·scale, and 2 or above by 1 + 0.14·scale. Scale 1 gives
 * 1.06 or 1.14.
 */
class ScaleLambda(val caseIndex: Int, val scale: Float) : (Any?) -> Any? {

    override fun invoke(graphicsLayer: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The argument must be a GraphicsLayerScope, or the cast throws.
                val layerScope = graphicsLayer as GraphicsLayerScope
                val factor = scale * 0.06f + 1.0f
                layerScope.scaleX = factor
                layerScope.scaleY = factor
                return Unit
            }

            else -> {
                // Every caseIndex except 0 takes this branch, including 1 and negative values. For
                // example, scale 0.5 gives 1.07.
                val layerScope = graphicsLayer as GraphicsLayerScope
                val factor = scale * 0.14f + 1.0f
                layerScope.scaleX = factor
                layerScope.scaleY = factor
                return Unit
            }
        }
    }
}
