/*
 * Hides the continue button for 200 ms, then shows it again.
 */
package survey

import androidx.compose.runtime.MutableState

private suspend fun continueButtonCoroutine(continueButtonVisible: MutableState<Boolean>) {
    continueButtonVisible.value = false
    kotlinx.coroutines.delay(200)
    continueButtonVisible.value = true
}
