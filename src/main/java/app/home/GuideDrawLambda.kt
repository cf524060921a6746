/*
 * One class implementing Function1<Any?, Unit> serves as several drawing callbacks. kind picks the
 * branch, and each call casts its argument to the scope that branch expects and reads the
 * animatable's current value. Kind 0 scales content drawing, and kind 1 paints a diagonal
 * translucent white gradient. Every other kind passes the value to extension functions on
 * GraphicsLayerScope. Passing a scope that does not match the kind throws ClassCastException.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale

/**
 * Draw and graphics-layer lambdas driven by an animated value; [kind] selects which one runs.
 */
class GuideDrawLambda(
    private val animatedValue: Animatable<Float, *>,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(any: Any?) { when(kind) {
    0 -> {
        val contentDrawScope = any as ContentDrawScope
        
        val scale = animatedValue.value
        // The scale pivots on the draw area's centre, so a value of 0.5 draws the content at half
        // size around the middle. Omitting drawContent would leave the content undrawn.
        contentDrawScope.scale(scale) { contentDrawScope.drawContent() }

        Unit
    }
    1 -> {
        val drawScope = any as DrawScope
        
    val colorList = listOf(Color.Transparent, Color.White.copy(alpha = 0.2f), Color.Transparent)
        // The gradient runs in fixed pixel units regardless of size. A value of 0.2 starts it at
        // x=200 and ends it at (700, 100).
        val startX = animatedValue.value * 1000f
        drawScope.drawRect(
            brush = Brush.linearGradient(
                colors = colorList,
                start = Offset(startX, 0f),
                end = Offset((animatedValue.value + 0.5f) * 1000f, 100f)
            )
        )

        Unit
    }
    2 -> {
        val level = any as GraphicsLayerScope
        
        level.r( animatedValue.value)

        Unit
    }
    3 -> {
        val graphicsLayerScope = any as GraphicsLayerScope
        
        val value = animatedValue.value
        graphicsLayerScope.g(value)
        graphicsLayerScope.h(value)

        Unit
    }
    // Kinds 3 and 4 make the same two calls with the same value.
    4 -> {
        val graphicsLayerScope = any as GraphicsLayerScope
        
        val rotation = animatedValue.value
        graphicsLayerScope.g(rotation)
        graphicsLayerScope.h(rotation)

        Unit
    }
    5 -> {
        val graphicsLayerScope = any as GraphicsLayerScope
        
        graphicsLayerScope.f( animatedValue.value)

        Unit
    }
    else -> {
        // Any kind outside 0 to 5, including negative values, lands here.
        val graphicsLayerScope = any as GraphicsLayerScope
        
        graphicsLayerScope.a( animatedValue.value)

        Unit
    }
} }
}
