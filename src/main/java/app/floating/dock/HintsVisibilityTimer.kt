package app.floating.dock

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Shows the hints, waits three seconds, then hides them again.
 */
suspend fun HintsVisibilityTimer(hintsVisible: MutableState<Boolean>) {
    hintsVisible.value = true
    // If cancelled during the delay, the hints stay visible.
    delay(3000)
    hintsVisible.value = false
}
