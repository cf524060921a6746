/*
 * Watches whether the list is scrolling. When a scroll begins while a restore is pending or the
 * anchor column count is stale, it ends the restore so anchor recording can resume.
 */
package app.theme2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

private suspend fun ScrollToAnchorJob(
    listState: LazyListState,
    tileColumns: Int,
    restoreDue: MutableState<Boolean>,
    anchorColumns: MutableIntState,
) {
    snapshotFlow { listState.isScrollInProgress }.collect { isScrolling ->
        if (isScrolling && (restoreDue.value || anchorColumns.intValue != tileColumns)) {
            anchorColumns.intValue = tileColumns
            restoreDue.value = false
        }
    }
}
