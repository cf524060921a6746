package app.checkerboard

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlin.math.ceil

/**
 * Renders a transparency checkerboard into a [DrawScope]:
 * a grid of [cellSize]-sized cells alternating [lightColor] / [darkColor].
 * Cells along the right/bottom edges are cut to the remaining space so the
 * pattern doesn't overdraw past the canvas. An unspecified [cellSize] falls
 * back to half of [SpacingSmall].
 */
internal class CheckerboardDrawLambda(val cellSize: Dp, val lightColor: Color, val darkColor: Color) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // A NaN value marks an unspecified Dp. That case uses half of SpacingSmall.
        val cellPx = with(drawScope) { (if (cellSize.value.isNaN()) SpacingSmall / 2.0f else cellSize).toPx() }
        // ceil counts a partial last cell. For example, width 100px with 30px cells gives 4
        // columns, the last 10px wide. Zero size draws nothing.
        val columns = ceil(drawScope.size.width / cellPx).toInt()
        val rows = ceil(drawScope.size.height / cellPx).toInt()
        for (col in 0 until columns) {
            var row = 0
            while (row < rows) {
                drawScope.drawRect(
                    if ((col + row) % 2 == 0) lightColor else darkColor,
                    Offset(col * cellPx, row * cellPx),
                    Size(if (col + 1 < columns) cellPx else (drawScope.size.width - col * cellPx), if (row + 1 < rows) cellPx else (drawScope.size.height - row * cellPx)),
                )
                ++row
            }
        }
    }
}
