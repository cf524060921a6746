/*
 * Hands a Play Services Task's outcome to a suspended coroutine, resuming it with the result or
 * the failure.
 */
package app.signin

import com.syrono.ai.keyboard.usecases.SignInError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class TaskResultResumer(private val continuation: CancellableContinuation<Any?>) : OnCompleteListener<Any?> {
    override fun onComplete(result: Task<Any?>) {
        when {
            // A canceled task is not successful and has no exception, so it resumes with
            // SignInError.
            result.isSuccessful -> continuation.resume(result.result)
            else -> continuation.resumeWithException(result.exception ?: SignInError("Firebase task failed"))
        }
    }
}
