/*
 * Strokes a dashed rounded rectangle just inside the bounds of whatever DrawScope it is invoked
 * on, so an instance can be passed wherever a DrawScope drawing lambda is expected.
 */
package app.theme2

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class DashedBorderDrawer(
    val dashSize: Dp,
    val offset: Dp,
    val color: Color,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // dashSize sets the stroke thickness, not the dash length, and offset below becomes the
        // corner radius.
        val strokeWidth = with(drawScope) { dashSize.toPx() }
        // The outline starts half a stroke in and is one full stroke smaller, so the whole stroke
        // stays inside the bounds; with a 4 px stroke on a 100 px box the rect starts at 2 and is
        // 96 wide.
        val halfStroke = strokeWidth / 2f
        val drawSize =
            Size(drawScope.size.width - strokeWidth, drawScope.size.height - strokeWidth)
        val radius = with(drawScope) { offset.toPx() }
        val cornerRadius =
            CornerRadius(radius, radius)
        // Fixed pixel intervals of 12 on and 10 off, not scaled by density.
        val dashEffect = DashPathEffect(floatArrayOf(12f, 10f), 0f).asComposePathEffect()
        drawScope.drawRoundRect(
            color = color,
            topLeft = Offset(halfStroke, halfStroke),
            size = drawSize,
            cornerRadius = cornerRadius,
            style = Stroke(
                width = strokeWidth,
                pathEffect = dashEffect
            )
        )
    }
}
