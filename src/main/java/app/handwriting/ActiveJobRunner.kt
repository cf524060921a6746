package app.handwriting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] and then [fallback]. If [activeJob] is currently active, this happens in a
 * coroutine launched on [scope] once that job has finished; otherwise it happens right away.
 */
internal object ActiveJobRunner {
    fun runOrElse(
        scope: CoroutineScope,
        activeJob: Job?,
        block: () -> Unit,
        fallback: () -> Unit,
    ) {
        // A null job counts as inactive, so block and then fallback run synchronously on the
        // caller's thread.
        if (activeJob?.isActive != true) {
            block()
            fallback()
            return
        }
        scope.launch {
            // Both callbacks run only after the job has completed, whether it finished normally or
            // was cancelled.
            activeJob.join()
            block()
            fallback()
        }
    }
}
