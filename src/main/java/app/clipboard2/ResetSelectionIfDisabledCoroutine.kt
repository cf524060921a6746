/*
 * Drops the whole selection when history is switched off or the device is locked, and leaves the
 * state untouched otherwise.
 */
package app.clipboard2

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ResetSelectionIfDisabledCoroutine(
    private val deviceLocked: Boolean,
    private val historyEnabled: State<Boolean>,
    private val selectionMode: MutableState<Boolean>,
    private val selectedIds: MutableState<Set<Long>>,
    private val showDeleteSelected: MutableState<Boolean>
) {
    suspend fun invoke(scope: CoroutineScope) {
        // deviceLocked is fixed when the object is built, while historyEnabled is read each time
        // invoke runs.
        if (!historyEnabled.value || deviceLocked) {
            selectionMode.value = false
            selectedIds.value = emptySet()
            showDeleteSelected.value = false
        }
    }
}
