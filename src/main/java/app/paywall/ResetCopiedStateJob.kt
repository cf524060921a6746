package app.paywall

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Resets the copied state after a short delay.
 */
suspend fun resetCopiedState(copyState: MutableState<Boolean>) {
    // Does nothing if already false. Otherwise it clears after 2000 ms.
    if (copyState.value) {
        delay(2000L)
        copyState.value = false
    }
}
