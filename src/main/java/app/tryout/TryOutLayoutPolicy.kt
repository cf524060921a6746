package app.tryout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

// the space between the two panes side by side
private val TryOutPaneGap = 16.dp

/**
 * Lays out two children over the full incoming size. When [compact] they sit side by side:
 * the first gets 9/20 of the width left after [TryOutPaneGap], the second the rest.
 * Otherwise they are stacked and the second gets the height the first leaves.
 */
class TryOutLayoutPolicy(private val compact: Boolean) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The children and the layout itself use the maximum size, so the incoming constraints
        // must be bounded.
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        // Exactly the first two children are measured, so at least two must be present.
        if (compact) {
            val gap = TryOutPaneGap.roundToPx()
            val available = width - gap
            // Integer division truncates, for example width 1000 and gap 20 give available 980,
            // first 441 and second 539. The remainder always goes to the second.
            val firstWidth = available * 9 / 20
            val secondWidth = (available - firstWidth).coerceAtLeast(0)
            val first = measurables[0].measure(
                Constraints(minWidth = firstWidth, maxWidth = firstWidth, maxHeight = height),
            )
            val second = measurables[1].measure(
                Constraints(minWidth = secondWidth, maxWidth = secondWidth, maxHeight = height),
            )
            return layout(width, height) {
                first.placeRelative(0, 0)
                // The second starts after the first plus the gap.
                second.placeRelative(firstWidth + gap, 0)
            }
        }
        val first = measurables[0].measure(Constraints(maxWidth = width, maxHeight = height))
        // The second gets the height left under the first, clamped to zero when the first fills it
        // all.
        val second = measurables[1].measure(
            Constraints(maxWidth = width, maxHeight = (height - first.height).coerceAtLeast(0)),
        )
        return layout(width, height) {
            first.placeRelative(0, 0)
            second.placeRelative(0, first.height)
        }
    }
}
