/*
 * Sizes and places a keyboard's key composables. It builds a reference key from the incoming
 * constraints, lets the keyboard state lay out every key from it, then measures each child at its
 * matching key's size and places it at that key's position. Children are matched to keys by index,
 * so there must be no more measurables than keys.
 */
package app.currency2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.keyboard.textkey.KeyEntry
import app.keyboard.textkey.KeyboardState
import kotlin.math.roundToInt

class KeyboardMeasurePolicy(
    private val desiredKey: KeyEntry,
    private val gapH: Float,
    private val gapV: Float,
    private val keyboard: KeyboardState,
    private val keys: List<KeyEntry>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val totalWidth = constraints.maxWidth.toFloat()
        val totalHeight = constraints.maxHeight.toFloat()
        // Reference key: a tenth of the width and one row of the height
        desiredKey.baseSpec.apply {
            x = 0f
            y = 0f
            width = totalWidth / 10f
            // For a 1000 by 400 px area with 4 rows, the reference key is 100 px wide and 100 px
            // tall.
            height = totalHeight / keyboard.rowCount
        }
        desiredKey.layoutSpec.apply {
            copyFrom(desiredKey.baseSpec)
            setGap(gapH, gapV)
        }
        // Must run before measuring, because it fills in the layoutSpec that each key's size and
        // position are read from below.
        keyboard.applyLayout(totalWidth, totalHeight, desiredKey, locked = false)
        val placeables = measurables.mapIndexed { index, measurable ->
            val spec = keys[index].layoutSpec
            // Sizes are clamped at zero because Constraints.fixed rejects negative values.
            val width = spec.width.roundToInt().coerceAtLeast(0)
            val height = spec.height.roundToInt().coerceAtLeast(0)
            measurable.measure(Constraints.fixed(width, height))
        }
        return layout(
            constraints.maxWidth,
            constraints.maxHeight,
            emptyMap(),
        ) {
            // Each key goes where applyLayout put it.
            placeables.forEachIndexed { index, placeable ->
                val spec = keys[index].layoutSpec
                placeable.place(spec.x.roundToInt(), spec.y.roundToInt())
            }
        }
    }
}
