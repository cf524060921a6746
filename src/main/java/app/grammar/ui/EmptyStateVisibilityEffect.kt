/*
 * Waits 100 ms, then sets the shared empty-state flag to true so the empty view can show.
 */
package app.grammar.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class EmptyStateVisibilityEffect(
    private val emptyStateVisible: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(100)
        emptyStateVisible.value = true
    }
}
