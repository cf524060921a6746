/*
 * Brings the selection state back in line with the current clip history and clears the dependent
 * flags once nothing is left.
 */
package app.clipboard2

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PruneSelectionCoroutine(
    private val history: State<ClipHistoryState>,
    private val pinnedSectionExpanded: State<Boolean>,
    private val selectedIds: MutableState<Set<Long>>,
    private val showDeleteSelected: MutableState<Boolean>,
    private val selectionMode: MutableState<Boolean>
) {
    /**
     * Pinned entries stay selectable only while the pinned section is expanded; unpinned entries
     * always stay selectable.
     */
    suspend fun invoke(scope: CoroutineScope) {
        // Keep only selections whose entries are still visible
        val visibleIds = history.value.all
            .filter { pinnedSectionExpanded.value || !it.isPinned }
            .mapTo(HashSet()) { it.id }
        // For example, a selection of {1, 2} where only entry 2 is still visible becomes {2}.
        selectedIds.value = selectedIds.value.filterTo(HashSet()) { it in visibleIds }
        // With nothing selected, the delete-selected prompt is hidden.
        if (selectedIds.value.isEmpty()) {
            showDeleteSelected.value = false
        }
        // Selection mode ends only when the whole history is empty, not when just the visible part
        // is.
        if (history.value.all.isEmpty()) {
            selectionMode.value = false
        }
    }
}
