package app.prompt

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Shows the empty-state placeholder after a short delay, or hides it at once.
 *
 * @param showAssistancePlaceHolder Whether the placeholder should be shown.
 * @param emptyStateVisible State that holds the placeholder's visibility.
 */
suspend fun EmptyStateVisibilityJob(
    showAssistancePlaceHolder: Boolean,
    emptyStateVisible: MutableState<Boolean>,
) {
    // Showing waits 100 ms and never happens if the coroutine is cancelled during that wait;
    // hiding takes effect at once.
    if (showAssistancePlaceHolder) {
        delay(100L)
        emptyStateVisible.value = true
    } else {
        emptyStateVisible.value = false
    }
}
