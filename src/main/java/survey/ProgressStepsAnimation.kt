/*
 * Runs a fixed reveal timeline. It sets progress to 1, shows the three steps 1200 ms apart, then
 * calls onComplete 1800 ms after the third, 5400 ms after the start unless the coroutine is
 * cancelled first.
 */
package survey

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun ProgressStepsAnimation(
    onComplete: () -> Unit,
    progressValue: MutableFloatState,
    step1Visible: MutableState<Boolean>,
    step2Visible: MutableState<Boolean>,
    step3Visible: MutableState<Boolean>
) {
    progressValue.floatValue = 1f
    delay(1200)
    step1Visible.value = true
    delay(1200)
    step2Visible.value = true
    delay(1200)
    step3Visible.value = true
    delay(1800)
    onComplete()
}
