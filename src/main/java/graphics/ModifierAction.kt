/*
 * Dispatches on kind: 0 hands the value to target and then calls a() on it; any other kind copies
 * a shadow layer element's fields onto the value.
 */
package graphics

import C0.N_2
import S.H0_2
import U0.J_2
import androidx.compose.ui.draw.ShadowGraphicsLayerElement

class ModifierAction(private val target: Any, private val kind: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val drawScope = value as J_2
                (target as H0_2).invoke(drawScope)
                drawScope.a()
            }
            else -> {
                val graphicsLayerScope = value as N_2
                val element = target as ShadowGraphicsLayerElement
                graphicsLayerScope.apply {
                    val elevation = element.a
                    // Elevation is multiplied by the scope's own b() before it is passed on.
                    j(b() * elevation)
                    k(element.b)
                    d(element.c)
                    c(element.d)
                    l(element.e)
                }
            }
        }
    }
}
