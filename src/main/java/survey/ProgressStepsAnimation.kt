package survey

import j0.T_2
import j0.W_2
import j0.a0
import kotlinx.coroutines.delay

/**
 * Takes about 5.4 s in total (3 × 1200 ms + 1800 ms). Cancelling the coroutine before the end
 * skips onComplete.
 */
internal suspend fun ProgressStepsAnimation(
    onComplete: () -> Unit,
    progressValue: T_2,
    step1Visible: W_2<Boolean>,
    step2Visible: W_2<Boolean>,
    step3Visible: W_2<Boolean>
) {
    (progressValue as a0).k(1f)
    delay(1200)
    step1Visible.value = true
    delay(1200)
    step2Visible.value = true
    delay(1200)
    step3Visible.value = true
    delay(1800)
    onComplete()
}
