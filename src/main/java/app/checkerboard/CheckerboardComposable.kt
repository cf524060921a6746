/*
 * Wraps the five swatch arguments in an object whose composable invoke passes them unchanged, in
 * the same order, to ColorSwatch.
 */
package app.checkerboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** Calls [ColorSwatch] again with the arguments it was given. */
internal class CheckerboardComposable(val modifier: Modifier, val lightColor: Color, val darkColor: Color, val cellSize: Dp, val cornerRadius: Dp) {

    @Composable
    operator fun invoke() {
        ColorSwatch(modifier, lightColor, darkColor, cellSize, cornerRadius)
    }
}
