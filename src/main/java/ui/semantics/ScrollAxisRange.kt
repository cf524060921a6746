/*
 * Keeps value and maxValue as lambdas, so toString evaluates them afresh on every call.
 */
package ui.semantics

class ScrollAxisRange(
    val value: () -> Float,
    val maxValue: () -> Float,
) {
    override fun toString(): String = "ScrollAxisRange(value=${value()}, maxValue=${maxValue()}, reverseScrolling=false)"
}
