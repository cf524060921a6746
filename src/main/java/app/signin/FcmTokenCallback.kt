/*
 * Resumes a coroutine waiting for the FCM token Task with the token, or with an empty string on
 * failure or a null result, never with an exception.
 */
package app.signin

import timber.log.Timber
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class FcmTokenCallback(private val continuation: CancellableContinuation<String>) :
    OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // A continuation that is already cancelled or resumed is left alone.
        if (!continuation.isActive) return
        if (task.isSuccessful) {
            continuation.resume(task.result ?: "")
        } else {
            Timber.w(task.exception, "<<<<FCM token fetch failed")
            continuation.resume("")
        }
    }
}
