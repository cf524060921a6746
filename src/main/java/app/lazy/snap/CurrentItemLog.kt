/*
 * Holds the numbers of one fling step and, when invoked, builds a one-line log message listing the
 * current item and those numbers.
 */
package app.lazy.snap

internal class CurrentItemLog(
    val currentItem: SnapLayoutItem,
    val distancePerChild: Float,
    val maximumFlingDistance: Float,
    val flingDistance: Float,
    val indexDelta: Int,
) : () -> Any {
    override fun invoke(): Any =
        "current item: $currentItem, distancePerChild: $distancePerChild, maximumFlingDistance: $maximumFlingDistance, flingDistance: $flingDistance, indexDelta: $indexDelta"
}
