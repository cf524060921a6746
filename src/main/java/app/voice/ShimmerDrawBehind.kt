package app.voice

import B.H_2
import androidx.compose.ui.graphics.drawscope.DrawScope

private class ShimmerDrawBehind(
    private val color: Long,
    private val animation: H_2,
    private val stagger: Int,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Stagger the shimmer phase per dot for a cyclical wave
        val f = ((animation.d.getValue() as Number).toFloat() - stagger / 6f + 1f) % 1f
        val alpha = when {
            f < 0.4f -> 0.25f + (f / 0.4f) * 0.75f
            f < 0.8f -> 1f - ((f - 0.4f) / 0.4f) * 0.75f
            else -> 0.25f
        }
        drawScope.drawCircle(C0.t_2.c(alpha, color))
    }
}
