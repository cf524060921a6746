/*
 * Draws one frame of a halo behind a node: a rounded rectangle that grows outward from the node's
 * bounds and fades as progress goes from 0 to 1, then two drawBubbleShadow calls painted over it
 * in order. The caller supplies progress for each frame, so the instance holds no animation state.
 */
package app.tips

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class PulseDrawBehind(
    private val center: Dp?,
    private val radius: Dp,
    private val progress: Float,
    private val color: Color
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // corner radius of the anchor; without one the shape becomes a pill
            val cornerPx = this@PulseDrawBehind.center?.toPx() ?: (size.height / 2)
            // Example: a radius of 8dp at progress 0.5 puts the ring 4dp beyond each edge with
            // alpha 0.275. At progress 1 the ring is fully transparent.
            val currentRadius = radius.toPx() * progress
            val alpha = (1f - progress) * 0.55f
            // The negative topLeft draws outside the node's bounds. Adding currentRadius to
            // cornerPx keeps the outer corner concentric with the anchor's corner.
            drawRoundRect(
                color = color.copy(alpha = alpha),
                topLeft = Offset(-currentRadius, -currentRadius),
                size = Size(
                    size.width + currentRadius * 2f,
                    size.height + currentRadius * 2f
                ),
                cornerRadius = CornerRadius(currentRadius + cornerPx)
            )
            drawBubbleShadow(
                cornerPx,
                2.dp.toPx(),
                2.5.dp.toPx(),
                Color.White.copy(alpha = 0.95f)
            )
            drawBubbleShadow(
                cornerPx,
                4.5.dp.toPx(),
                3.dp.toPx(),
                color
            )
        }
    }
}
