/*
 * Draws one placeholder tile in a staggered grid: a full-width box whose height follows the item's
 * aspect ratio, clipped to rounded corners and filled with a single color. CacheEntryUpdater
 * builds one instance for the list and calls it for each index.
 */
package app.richmedia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

internal class GridItemContent(
    private val color: Color,
    private val items: List<Float>,
) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope, index: Int) {
        // items[index] is used as the width-to-height ratio, so index must lie within items and
        // each value must be positive, because aspectRatio rejects zero or negative ratios.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(items[index])
                .clip(RoundedCornerShape(8))
                .background(color, RectangleShape)
        )
    }
}
