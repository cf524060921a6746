package app.handwriting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

/*
 * Joins [prepared], waits for the timer's delay, then joins every busy job.
 * The release only happens if the pad is still not on screen after each wait.
 */
internal suspend fun preparedJobLoop(
    prepared: Job,
    timer: DelayedReleaseTimer,
) {
    prepared.join()
    delay(timer.delayMs)
    if (timer.padOnScreen()) return
    timer.busy().forEach { it?.join() }
    // Busy jobs may finish after the pad reappears, so the check repeats.
    if (timer.padOnScreen()) return
    timer.release()
}

/** DelayedReleaseTimer.start: [prepared] runs in one coroutine, the loop above waits for it in another. */
internal fun launchPreparedJobLoop(scope: CoroutineScope, prepared: suspend () -> Unit, timer: DelayedReleaseTimer): Job =
    scope.launch { preparedJobLoop(scope.launch { prepared() }, timer) }
