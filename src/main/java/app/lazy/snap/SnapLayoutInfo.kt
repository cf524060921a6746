package app.lazy.snap

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import kotlin.math.roundToInt

internal class SnapLayoutInfo(
    val lazyListState: LazyListState,
    val snapOffsetForItem: (SnapLayoutInfo, SnapLayoutItem) -> Int,
) {
    /**
     * Padding subtracted from the viewport end. It is held in state so reads of it are observed.
     */
    internal val paddingState = mutableStateOf(0)

    /**
     * Returns true if there's a next item the user can scroll to: either the last visible item
     * is not the last item, or its end lies beyond [viewportEndOffset].
     */
    internal fun canScrollForward() =
        lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.let { info ->
            info.index < lazyListState.layoutInfo.totalItemsCount - 1 ||
                info.offset + info.size > viewportEndOffset()
        } ?: false

    /**
     * Returns true if there's an item the user can scroll back to: either the first visible item
     * is not the first item, or it starts before 0.
     */
    internal fun canScrollBackward() =
        lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.let { info ->
            info.index > 0 || info.offset < 0
        } ?: false

    /**
     * Returns the number of pixels away from its snap offset the item at the provided
     * [index] is.
     *
     * If the item is not currently visible, the distance is estimated from the current snap item
     * and the average item size.
     */
    internal fun distanceToIndex(index: Int): Int {
        // If the target is visible, its exact offset is used. Otherwise the distance is estimated
        // from the current snap item.
        val items = lazyListState.layoutInfo.visibleItemsInfo
            .asSequence()
            .map(::SnapLayoutItem)

        items.find { it.index == index }?.let { targetItem ->
            return targetItem.lazyListItem.offset - snapOffsetForItem.invoke(this@SnapLayoutInfo, targetItem)
        }

        // When no visible item is at or before its snap offset, there is nothing to measure from,
        // so this reports 0.
        val currentItem = closestSnapItem() ?: return 0
        val averageSize = averageItemSize()

        // Example: current item index 3 at offset 40, snap offset 0, average size 100. Index 6
        // then estimates to 40 + 300 = 340.
        return (currentItem.lazyListItem.offset + ((index - currentItem.index) * averageSize).roundToInt()) -
            snapOffsetForItem.invoke(this@SnapLayoutInfo, currentItem)
    }

    /**
     * Average span per visible item, gap included. Returns -1 when nothing is visible or the items
     * span zero pixels.
     */
    internal fun averageItemSize(): Float {
        val layoutInfo = lazyListState.layoutInfo

        if (layoutInfo.visibleItemsInfo.isEmpty()) {
            return -1f
        }

        val minOffset =
            layoutInfo.visibleItemsInfo.minBy {
                it.offset
            }.offset

        val maxOffset =
            layoutInfo.visibleItemsInfo.maxBy {
                it.offset + it.size
            }.run {
                offset + size
            }

        if (minOffset == maxOffset) {
            return -1f
        }

        // The gap between the first two items stands in for the gap after the last one. Example:
        // three items of size 100 at 0, 110 and 220 give (320 - 0 + 10) / 3 = 110.
        val lastItemMargin =
            if (layoutInfo.visibleItemsInfo.size < 2) {
                0
            } else {
                val first = layoutInfo.visibleItemsInfo[0]
                val next = layoutInfo.visibleItemsInfo[1]
                next.offset - (first.size + first.offset)
            }

        return (maxOffset - minOffset + lastItemMargin).toFloat() / layoutInfo.visibleItemsInfo.size
    }

    /**
     * Returns the last visible item whose offset is at or before its snap offset.
     */
    internal fun closestSnapItem(): SnapLayoutItem? {
        // Visible items come in index order, so this is the highest-index qualifying item, or null
        // if none qualifies.
        return lazyListState.layoutInfo.visibleItemsInfo
            .asSequence()
            .map(::SnapLayoutItem)
            .filter { item ->
                item.lazyListItem.offset <= snapOffsetForItem.invoke(this@SnapLayoutInfo, item)
            }
            .lastOrNull()
    }

    internal fun viewportEndOffset(): Int = lazyListState.layoutInfo.viewportEndOffset - paddingState.value
}
