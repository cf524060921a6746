package app.handwriting

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting continuation with a task's failure while it is still active.
 */
class TaskFailureListener<T>(
    private val cont: CancellableContinuation<T>,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Resuming a continuation that has already been resumed would throw, so only an active one
        // is resumed.
        if (this.cont.isActive) {
            this.cont.resumeWith(Result.failure(exception))
        }
    }
}
