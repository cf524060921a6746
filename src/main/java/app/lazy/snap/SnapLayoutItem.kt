/*
 * Wraps a lazy-list item's layout info, exposing its index and a readable description of its
 * index, offset and size.
 */
package app.lazy.snap

import androidx.compose.foundation.lazy.LazyListItemInfo

internal class SnapLayoutItem(
    val lazyListItem: LazyListItemInfo,
) {
    val index: Int
        get() = lazyListItem.index

    override fun toString(): String =
        "SnapperLayoutItemInfo(index=$index, offset=${lazyListItem.offset}, size=${lazyListItem.size})"
}
