package app.checkerboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Draws a checkerboard of [lightColor] / [darkColor] cells behind the content.
 * An unspecified [lightColor] falls back to a translucent theme colour, an
 * unspecified [darkColor] to transparent.
 */
internal class CheckerboardModifier(val cellSize: Dp, val lightColor: Color, val darkColor: Color) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Reads a composition value, so this must run during composition. The fallback colour gets
        // about 16% alpha.
        val light = if (lightColor == Color.Unspecified) X.P_2.a.current.c().copy(alpha = 0.16078432f) else lightColor
        val dark = if (darkColor == Color.Unspecified) Color.Transparent else darkColor
        // Keyed on the resolved colours, so the draw lambda is rebuilt only when the size or
        // effective colours change.
        val onDraw = remember(cellSize, light, dark) { CheckerboardDrawLambda(cellSize, light, dark) }
        return modifier.drawBehind(onDraw)
    }
}
