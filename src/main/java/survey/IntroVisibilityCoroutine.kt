/*
 * Sets intro visibility to false, waits 200 ms, then sets it back to true.
 */
package survey

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun introVisibilityCoroutine(introVisible: MutableState<Boolean>) {
    introVisible.value = false
    delay(200)
    introVisible.value = true
}
