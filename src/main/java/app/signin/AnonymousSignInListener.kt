/*
 * Resumes a suspended anonymous sign-in with a Boolean once its Firebase task completes. A failed
 * task resumes the caller with the task's exception, or with a SignInError when there is none. A
 * successful task continues in the manager's scope on the IO dispatcher.
 */
package app.signin

import com.syrono.ai.keyboard.usecases.SignInError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnonymousSignInListener(
    private val manager: AnonymousSignInManager,
    private val continuation: CancellableContinuation<Boolean>,
    private val generation: Int,
    private val firebaseAuth: FirebaseAuth,
) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        if (!task.isSuccessful) {
            continuation.resumeWith(Result.failure(task.exception ?: SignInError("Firebase Anonymously Error")))
            return
        }
        manager.scope.launch(Dispatchers.IO) {
            task.suspendUntilComplete()
            // If the manager reports this attempt's generation as stale, the caller gets false and
            // the current user is never checked.
            if (manager.isGenerationStale(generation, "completion")) {
                continuation.resume(false)
                return@launch
            }
            val currentUser = firebaseAuth.currentUser
            // Resumes with true unless the manager aborts for the current user.
            continuation.resume(
                !manager.abortIfAnonymousUserNotCreated(currentUser),
            )
        }
    }
}
