/*
 * Hides the title, waits 200 ms, then shows it again.
 */
package survey

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun titleVisibilityCoroutine(titleVisible: MutableState<Boolean>) {
    titleVisible.value = false
    delay(200)
    titleVisible.value = true
}
