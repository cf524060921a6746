/*
 * Adds one ChoiceGrid per item to a staggered grid, keyed by item id, marking the item whose id
 * equals pendingItemId and forwarding clicks with that item.
 */
package app.richmedia

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.ui.graphics.Color

internal fun LazyStaggeredGridScope.TileItemContent(
    lazyItems: List<RichMediaItem>,
    tileColor: Color,
    pendingItemId: String?,
    onClick: (RichMediaItem) -> Unit
) {
    items(lazyItems, key = { it.id }) { item ->
        ChoiceGrid(item, tileColor, pendingItemId == item.id, { onClick(item) })
    }
}
