/*
 * Lays out exactly two children, side by side when they fit in one row and stacked otherwise. Both
 * are measured with their minimum width and height dropped, and the row needs both widths plus gap
 * converted from dp. The row is placed through LayoutPlacementAction kind 0, and the stack through
 * DispatchCallback with lineGap in pixels.
 */
package app.rennebex

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.max

class VoiceTitleHeaderPolicy(private val gap: Float, private val lineGap: Float) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        if (measurables.size == 2) {
            val w = constraints.copy(minWidth = 0, minHeight = 0)
            val titlePlaceable = measurables[0].measure(w)
            val trailingPlaceable = measurables[1].measure(w)
            // Example: gap 8 dp at density 2 is 16 px, so widths 100 and 60 need 176.
            val widthFallback = Dp(gap).roundToPx() + titlePlaceable.width + trailingPlaceable.width

            // With unbounded width the layout takes the row width, so the row branch is always
            // chosen.
            val width = if (constraints.hasBoundedWidth) constraints.maxWidth else widthFallback

            // Side by side when both fit, otherwise stacked with the line gap.
            return (if (widthFallback <= width) {
                val h = max(titlePlaceable.height, trailingPlaceable.height).coerceIn(constraints.minHeight, constraints.maxHeight)

                layout(width, h, emptyMap(), LayoutPlacementAction(titlePlaceable, h, trailingPlaceable, width))
            } else {
                val gapPx = Dp(lineGap).roundToPx()
                // Example: heights 20 and 30 with a 12 px gap give 62 before clamping.
                val h = (titlePlaceable.height + gapPx + trailingPlaceable.height).coerceIn(constraints.minHeight, constraints.maxHeight)

                layout(width, h, emptyMap(), DispatchCallback(titlePlaceable, trailingPlaceable, gapPx))
            })
        } else {
            throw IllegalStateException("VoiceTitleHeader takes a title and a trailing row")
        }
    }
}
