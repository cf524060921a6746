/*
 * Waits three seconds, then ends any pending restore by clearing the flag and matching the anchor
 * column count to the current tile columns.
 */
package app.theme2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun DelayedAnchorRestore(
    tileColumns: Int,
    restoreDue: MutableState<Boolean>,
    anchorColumns: MutableIntState,
) {
    delay(3_000L)
    // Writes only when something is out of date, so an idle restore leaves both states unchanged.
    if (restoreDue.value || anchorColumns.intValue != tileColumns) {
        anchorColumns.intValue = tileColumns
        restoreDue.value = false
    }
}
