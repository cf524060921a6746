/*
 * Holds a progress value and its range, rejects NaN, and compares both fields by value.
 */
package ui.semantics

class ProgressBarRangeInfo(
    val current: Float,
    val range: ClosedFloatingPointRange<Float>,
) {
    /**
     * current is not checked against range, so a value outside it is kept as given.
     */
    init {
        // Without this, NaN would break equals, since NaN is never == to itself.
        require(!current.isNaN()) { "current must not be NaN" }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ProgressBarRangeInfo) return false
        return current == other.current && range == other.range
    }

    override fun hashCode(): Int {
        var result = current.hashCode()
        result = 31 * result + range.hashCode()
        result *= 31
        return result
    }

    override fun toString(): String = "ProgressBarRangeInfo(current=$current, range=$range, steps=0)"

    companion object {
        /**
         * DEFAULT means zero progress in the empty 0..0 range.
         */
        val DEFAULT = ProgressBarRangeInfo(0f, 0f..0f)
    }
}
