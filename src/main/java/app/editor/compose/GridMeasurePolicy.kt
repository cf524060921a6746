/*
 * Lays children out as a masonry grid: it derives the column count from the available width and a
 * maximum column width, then stacks each child under whichever column is currently shortest.
 * Measurement and placement repeat the same shortest-column choice over the same order, so each
 * child lands in the column whose height it was added to.
 */
package app.editor.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.ceil

class GridMeasurePolicy(private val maxColumnWidth: Dp) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        check(constraints.hasBoundedWidth) { "Unbounded width not supported" }

        // For example, 1000 px wide with a 300 px limit gives ceil(3.33) = 4 columns of 250 px
        // each; at least one column is always kept.
        val columns = ceil(constraints.maxWidth / maxColumnWidth.toPx()).toInt().coerceAtLeast(1)
        val columnWidth = constraints.maxWidth / columns
        // minWidth is capped at columnWidth so the item constraints never have a minimum above
        // their maximum.
        val itemConstraints = constraints.copy(
            minWidth = minOf(constraints.minWidth, columnWidth),
            maxWidth = columnWidth
        )
        val columnHeights = IntArray(columns) { 0 }
        val placeables = measurables.map { measurable ->
            // Each item goes into the currently shortest column
            var column = 0
            var minHeight = Int.MAX_VALUE
            columnHeights.forEachIndexed { index, columnHeight ->
                if (columnHeight < minHeight) {
                    column = index
                    minHeight = columnHeight
                }
            }
            val placeable = measurable.measure(itemConstraints)
            columnHeights[column] += placeable.height
            placeable
        }
        // With no children maxOrNull is null and the layout takes the minimum height; otherwise
        // the tallest column is clamped into the allowed range.
        val height = columnHeights.maxOrNull()?.coerceIn(constraints.minHeight, constraints.maxHeight)
            ?: constraints.minHeight
        val width = constraints.maxWidth
        return layout(width, height) {
            val columnOffsets = IntArray(columns) { 0 }
            placeables.forEach { placeable ->
                var column = 0
                var minOffset = Int.MAX_VALUE
                columnOffsets.forEachIndexed { index, offset ->
                    if (offset < minOffset) {
                        column = index
                        minOffset = offset
                    }
                }
                placeable.place(column * columnWidth, columnOffsets[column])
                columnOffsets[column] += placeable.height
            }
        }
    }
}
