/*
 * Holds an x,y pair used two ways. Kind 0 writes it into a graphics layer's translation, rotation
 * and scale. Any other kind rounds it to an IntOffset and ignores the Density argument.
 */
package app.floatingbutton

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class GraphicsLayerOffset(private val x: Float, private val y: Float, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { val graphicsLayer = p1 as GraphicsLayerScope; graphicsLayer.translationX = x; graphicsLayer.translationY = y; graphicsLayer.rotationZ = y; graphicsLayer.scaleX = graphicsLayer.scaleY * 2; Unit }
        else -> { p1 as Density; IntOffset(x.roundToInt(), y.roundToInt()) }
    }
}
