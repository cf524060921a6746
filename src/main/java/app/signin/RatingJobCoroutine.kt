/*
 * Restarts the rating dismiss timer. It cancels any job stored in jobState, waits for it to
 * finish, then launches a new RatingDismissCoroutine on Dispatchers.IO and stores the new job.
 */
package app.signin

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class RatingJobCoroutine(
    private val jobState: MutableState<Job?>,
    private val scope: CoroutineScope,
    private val thanksText: MutableState<Boolean>,
    private val rating: MutableState<Number>,
    private val onCancel: Function0<Unit>
) : suspend (CoroutineScope) -> Unit {

    @Override
    override suspend fun invoke(scope: CoroutineScope) {
        val existingJob = jobState.value
        if (existingJob != null) {
            // cancelAndJoin waits for the old timer to stop, so two timers never run side by side
            // and call onCancel twice.
            existingJob.cancelAndJoin()
        }

        // The job is launched in the constructor's scope, not in the scope passed to invoke.
        jobState.value = this.scope.launch(
            Dispatchers.IO,
            block = RatingDismissCoroutine(thanksText, rating, onCancel)
        )

        return Unit
    }
}
