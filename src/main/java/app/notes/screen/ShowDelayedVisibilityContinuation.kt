/*
 * Waits 200 ms, then sets isVisible true; cancelling earlier leaves it unchanged.
 */
package app.notes.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend internal fun ShowDelayedVisibilityContinuation(isVisible: MutableState<Boolean>) {
    delay(200)
    isVisible.value = true
}
