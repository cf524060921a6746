package app.voice

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.math.pow

/**
 * Draws a row of vertically centered rounded bars with spacing between
 * them, anchored to the right edge of the canvas. Bars that lie fully
 * outside the canvas are skipped.
 *
 * [scrollState] is the fractional scroll position: the bar whose index
 * equals it sits flush against the right edge, and every bar is shifted
 * by the same fraction of the bar spacing.
 */
internal class WaveformDrawer(
    private val amplitudes: List<Number>,
    private val totalBars: Int,
    private val barColor: Color,
    private val scrollState: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.run {
        val barWidth = 2.5.dp.toPx()
        val gap = 5.dp.toPx()
        val centerY = size.height / 2f
        // Each bar's height grows with its amplitude, clamped and eased by the power curve.
        amplitudes.forEachIndexed { index, amplitude ->
            val amp = amplitude.toFloat()
            // The last amplitude maps to index totalBars - 1. For example, with 100 bars and 20
            // amplitudes, amplitude 0 is bar 80.
            val globalIndex = totalBars - amplitudes.size + index
            // When scrollState is 99, bar 99 has left = width - barWidth, flush right, and bar 98
            // sits one gap further left.
            val left = size.width - barWidth - (scrollState.value - globalIndex) * gap
            if (left + barWidth < 0f || left > size.width) return@forEachIndexed
            // Heights run from 3dp to 34dp. Any amplitude of 1/6 or more gives the full 34dp, and
            // 0 gives 3dp.
            val barHeight = (3f + 31f * (amp * 6f).coerceIn(0f, 1f).pow(0.9f)).dp.toPx()
            drawRoundRect(
                color = barColor,
                topLeft = Offset(left, centerY - barHeight / 2f),
                size = Size(barWidth, barHeight),
                cornerRadius = CornerRadius(x = barWidth / 2f, y = barWidth / 2f),
            )
        }
    }
}
