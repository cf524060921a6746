/*
 * Waits 100 ms, then sets the flag that shows the empty state.
 */
package app.grammar.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.revealEmptyState(
    emptyStateVisible: MutableState<Boolean>,
) {
    // If the coroutine is cancelled during this delay, the flag is never set.
    delay(100)
    emptyStateVisible.value = true
}
