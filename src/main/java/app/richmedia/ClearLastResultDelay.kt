/*
 * Waits 2600 ms, then resets lastResult to null.
 */
package app.richmedia

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun clearLastResultDelay(lastResult: MutableState<String?>) {
    delay(2600)
    lastResult.value = null
}
