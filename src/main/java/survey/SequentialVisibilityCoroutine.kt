/*
 * Reveals the title, card and call-to-action in that order, at 300, 700 and 1100 ms after the
 * call, because each delay starts only after the previous step.
 */
package survey

import androidx.compose.runtime.MutableState

// Sequential entry: stagger visibility
private suspend fun sequentialVisibilityCoroutine(
    titleVisible: MutableState<Boolean>,
    cardVisible: MutableState<Boolean>,
    ctaVisible: MutableState<Boolean>
) {
    kotlinx.coroutines.delay(300)
    titleVisible.value = true
    kotlinx.coroutines.delay(400)
    cardVisible.value = true
    kotlinx.coroutines.delay(400)
    ctaVisible.value = true
}
