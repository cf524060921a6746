/*
 * Copies one scale state onto both axes of a graphics layer, so the content scales uniformly.
 * Reading the state inside the layer block ties updates to the layer rather than to recomposition.
 */
package app.grammar.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerLambda(
    private val variant: Int,
    private val scaleState: State<Float>,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(layer: GraphicsLayerScope) {
        when (variant) {
            2 -> {
                layer.scaleX = scaleState.value
                layer.scaleY = scaleState.value
            }
            else -> {
                layer.scaleX = scaleState.value
                layer.scaleY = scaleState.value
            }
        }
    }
}
