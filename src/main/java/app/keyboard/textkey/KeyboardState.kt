package app.keyboard.textkey

import androidx.compose.ui.geometry.Rect
import app.currency.ComputingEvaluator
import app.currency.KeyboardMode
import app.currency.KeyboardProvider

/**
 * A text keyboard computed from a layout: its key [rows] for one [KeyboardMode]. The keys are
 * computed against an evaluator (shift state, slots) and laid out to a width and height.
 */
class KeyboardState(
    private val mode: KeyboardMode,
    val rows: Array<Array<KeyEntry>>,
) : KeyboardProvider() {
    override fun getMode(): KeyboardMode = mode

    val rowCount: Int get() = rows.size

    val arrangement: Array<Array<KeyEntry>> get() = rows

    fun keys(): List<KeyEntry> = rows.flatMap { it.asList() }

    fun compute(evaluator: ComputingEvaluator) {
        for (key in keys()) key.compute(evaluator)
    }

    /**
     * Lays the rows out in [width] x [height]. Every row has the same height; a key is as wide as
     * [desiredKey]'s base spec, the space bar takes what its row leaves, and rows narrower than the
     * keyboard are centred. [locked] keeps the present layout when one was already made.
     */
    fun applyLayout(width: Float, height: Float, desiredKey: KeyEntry, locked: Boolean) {
        if (rows.isEmpty() || (locked && keys().any { it.layoutSpec.width > 0f })) return
        val rowHeight = height / rows.size
        val keyWidth = desiredKey.baseSpec.width
        val gapH = desiredKey.baseSpec.width - desiredKey.layoutSpec.width
        val gapV = desiredKey.baseSpec.height - desiredKey.layoutSpec.height
        for ((r, row) in rows.withIndex()) {
            val visible = row.filter { it.isVisible }
            val flexible = visible.filter { it.computedData.code == 32 || it.computedData.code == 12288 }
            val fixedWidth = (visible.size - flexible.size) * keyWidth
            val flexWidth = if (flexible.isEmpty()) 0f else ((width - fixedWidth) / flexible.size).coerceAtLeast(keyWidth)
            val total = fixedWidth + flexWidth * flexible.size
            val scale = if (total > width) width / total else 1f
            var x = if (total < width) (width - total) / 2f else 0f
            for (key in row) {
                if (!key.isVisible) {
                    key.baseSpec.width = 0f
                    key.layoutSpec.copyFrom(key.baseSpec)
                    key.updateBounds(Rect.Zero)
                    continue
                }
                val w = (if (key in flexible) flexWidth else keyWidth) * scale
                key.baseSpec.x = x
                key.baseSpec.y = r * rowHeight
                key.baseSpec.width = w
                key.baseSpec.height = rowHeight
                key.layoutSpec.copyFrom(key.baseSpec)
                key.layoutSpec.setGap(gapH, gapV)
                key.updateBounds(Rect(x, r * rowHeight, x + w, (r + 1) * rowHeight))
                x += w
            }
        }
    }

    /** The key whose touch area holds ([x], [y]), or null. */
    fun getKeyForPos(x: Float, y: Float): KeyEntry? =
        keys().firstOrNull { it.isVisible && it.touchBounds.contains(androidx.compose.ui.geometry.Offset(x, y)) }

    companion object {
        /** An empty keyboard, used until a layout is computed. */
        fun create(): KeyboardState = KeyboardState(KeyboardMode.CHARACTERS, emptyArray())
    }
}
