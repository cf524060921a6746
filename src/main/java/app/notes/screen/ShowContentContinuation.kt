/*
 * Waits 600 ms, then sets showContent true; cancelling earlier leaves it unchanged.
 */
package app.notes.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun ShowContentContinuation(showContent: MutableState<Boolean>) {
    delay(600)
    showContent.value = true
}
