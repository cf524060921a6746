/*
 * Reveals the categories 100 ms after the call. Cancellation during the wait leaves the flag
 * unchanged.
 */
package app.prompt

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun showAfterDelayCoroutine(categoriesVisible: MutableState<Boolean>) {
    delay(100)
    categoriesVisible.value = true
}
