/*
 * Handles completion of the Firebase sign-in task by first calling firebaseAnswered, then
 * recording the user in UserSessionTracker when the task succeeded and produced a non-null user.
 * The rest of the work, including resuming the continuation and calling release, runs in
 * AnonymousAccountLinkCoroutine, which is launched on authRepository.ioScope for failed tasks too.
 */
package app.signin

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

class AnonymousAccountLinkListener(private val firebaseAnswered: () -> Unit, private val authRepository: AuthRepository, private val firebaseAuth: FirebaseAuth, private val oldUserId: Ref.ObjectRef<String>, private val oldUserWasAnonymous: Ref.ObjectRef<Boolean>, private val continuation: CancellableContinuation<FirebaseUser?>, private val release: () -> Unit, private val name: String) : OnCompleteListener<AuthResult> {
    override fun onComplete(taskSignIn: Task<AuthResult>) {


        firebaseAnswered()
        if (taskSignIn.isSuccessful) {
            val result = taskSignIn.result

            val currentUser = result?.user

            if(currentUser!=null){
                UserSessionTracker.setCurrentUser(currentUser)
            }
        }


        // Launched whether or not the task succeeded, and onComplete returns without waiting for
        // it.
        authRepository.ioScope.launch { AnonymousAccountLinkCoroutine(taskSignIn, firebaseAuth, authRepository, oldUserId, oldUserWasAnonymous, continuation, release, name).invokeSuspend() }
    }
}
