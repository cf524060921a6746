/*
 * Turns visibility off for 100 ms, then calls onContinue after a further 2000 ms, about 2.1
 * seconds after the start.
 */
package survey

import androidx.compose.runtime.MutableState

// Visibility toggle → delay → onContinue
private suspend fun visibilityThenContinueCoroutine(
    onContinue: () -> Unit,
    visible: MutableState<Boolean>
) {
    visible.value = false
    kotlinx.coroutines.delay(100)
    visible.value = true
    kotlinx.coroutines.delay(2000)
    onContinue()
}
