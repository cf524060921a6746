/*
 * Snap-offset function that returns zero for every layout and item.
 */
package app.lazy.snap

internal object NoOpSnapOffset : (SnapLayoutInfo, SnapLayoutItem) -> Int {
    override fun invoke(layout: SnapLayoutInfo, item: SnapLayoutItem): Int = 0
}
