/*
 * Follows the list's first visible item and saves it as a joined anchor key. List indices are
 * mapped onto a layout with item 0 first, then, for each non-empty section, one header item
 * followed by ceil(cells / tileColumns) rows.
 */
package app.theme2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

private suspend fun RestoreAnchorOnSectionsJob(
    listState: LazyListState,
    tileColumns: Int,
    sectionIds: List<Pair<String, List<String>>>,
    restoreDue: androidx.compose.runtime.MutableState<Boolean>,
    anchorColumns: MutableIntState,
    savedAnchor: androidx.compose.runtime.MutableState<String?>,
) {
    snapshotFlow { listState.firstVisibleItemIndex }.collect { firstIndex ->
        if (!restoreDue.value && anchorColumns.intValue == tileColumns) {
            val target = savedAnchor.value?.let { ThemeListAnchor.parseThemeListAnchor(it) }
            var current: ThemeListAnchor? = null
            // Index 0 leaves current null, which clears the saved anchor. An index past every
            // section keeps the parsed target.
            if (firstIndex > 0) {
                current = target
                var index = 1
                for ((key, sectionCellIds) in sectionIds) {
                    if (sectionCellIds.isEmpty()) continue
                    if (firstIndex == index) {
                        current = ThemeListAnchor(sectionKey = key, cellId = null)
                        break
                    }
                    // Example: 7 cells and 3 columns give (7 + 2) / 3 = 3 rows. With the header at
                    // 1, rows are 2 to 4; index 3 gives row 1, cells 3 to 5, and the next header
                    // is 5.
                    val rowCount = (sectionCellIds.size + tileColumns - 1) / tileColumns
                    if (firstIndex <= index + rowCount) {
                        val row = firstIndex - index - 1
                        val visibleIds = sectionCellIds.subList(row * tileColumns, minOf(sectionCellIds.size, (row + 1) * tileColumns))
                        // Keeps the earlier anchor while its cell is still in the visible row, so
                        // the anchor does not jump to the row's first cell.
                        current = if (target?.sectionKey == key && visibleIds.contains(target.cellId)) {
                            target
                        } else {
                            ThemeListAnchor(sectionKey = key, cellId = visibleIds.first())
                        }
                        break
                    }
                    index += rowCount + 1
                }
            }
            savedAnchor.value = current?.joinKey()
        }
    }
}
