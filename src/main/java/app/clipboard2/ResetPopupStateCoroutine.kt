/*
 * Closes every clipboard popup in one step: it clears the popup item and hides both the clear-all
 * and the delete-selected prompts.
 */
package app.clipboard2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ResetPopupStateCoroutine(
    private val popupItem: MutableState<Any?>,
    private val showClearAllHistory: MutableState<Boolean>,
    private val showDeleteSelected: MutableState<Boolean>
) {
    suspend fun invoke(scope: CoroutineScope) {
        popupItem.value = null
        showClearAllHistory.value = false
        showDeleteSelected.value = false
    }
}
