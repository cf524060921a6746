/*
 * Shows an item after index times 150 ms, so index 2 waits 300 ms.
 */
package survey

import androidx.compose.runtime.MutableState

private suspend fun staggeredVisibilityCoroutine(index: Int, isVisible: MutableState<Boolean>) {
    kotlinx.coroutines.delay((index * 150).toLong())
    isVisible.value = true
}
