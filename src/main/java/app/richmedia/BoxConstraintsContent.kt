/*
 * Lays out rich media items as plain colored tiles in a non-scrolling staggered grid sized from
 * the enclosing BoxWithConstraints. The media kind, the width and the height left after
 * reservedHeight go into fromSku, whose result fixes the column count. For example, a 600.dp-high
 * box with 100.dp reserved passes 500.dp. Each item then gets one full-width tile in tileColor.
 */
package app.richmedia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BoxWithConstraintsScope.BoxConstraintsContent(
    kind: MediaKind,
    reservedHeight: Dp,
    tileColor: Color,
    items: List<RichMediaItem>
) {
    // Column count is derived from the space left once the reserved height is taken off.
    val count = fromSku(kind, maxWidth, maxHeight - reservedHeight)
    // With user scrolling off, the grid ignores drag gestures, so only the items that fit are
    // seen.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(count),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(6.dp),
        verticalItemSpacing = 6.dp,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = false,
        content = remember<LazyStaggeredGridScope.() -> Unit>(tileColor, items) {
            {
                // The remembered content lambda is rebuilt only when tileColor or items changes,
                // so recompositions with equal inputs reuse it.
                items(items) {
                    Box(Modifier.fillMaxWidth().background(tileColor))
                }
            }
        }
    )
}
