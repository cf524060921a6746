package app.rennebex

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * ChipFlowLayout's policy: children are placed left to right, [horizontalSpacing] apart, and a child
 * that no longer fits the width starts a new row, [verticalSpacing] below the tallest of the row above.
 */
internal class ChipFlowMeasurePolicy(
    private val horizontalSpacing: Dp,
    private val verticalSpacing: Dp,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val hGap = horizontalSpacing.roundToPx()
        val vGap = verticalSpacing.roundToPx()
        val maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else Int.MAX_VALUE
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val rows = mutableListOf<MutableList<Placeable>>()
        var rowWidth = 0
        for (p in placeables) {
            val row = rows.lastOrNull()
            if (row == null || rowWidth + hGap + p.width > maxWidth) {
                rows += mutableListOf(p)
                rowWidth = p.width
            } else {
                row += p
                rowWidth += hGap + p.width
            }
        }
        val rowHeights = rows.map { row -> row.maxOf { it.height } }
        val width = rows.maxOfOrNull { row -> row.sumOf { it.width } + hGap * (row.size - 1) } ?: 0
        val height = rowHeights.sum() + vGap * (rows.size - 1).coerceAtLeast(0)
        return layout(
            width.coerceIn(constraints.minWidth, constraints.maxWidth),
            height.coerceIn(constraints.minHeight, constraints.maxHeight),
        ) {
            var y = 0
            rows.forEachIndexed { i, row ->
                var x = 0
                for (p in row) {
                    p.place(x, y)
                    x += p.width + hGap
                }
                y += rowHeights[i] + vGap
            }
        }
    }
}
