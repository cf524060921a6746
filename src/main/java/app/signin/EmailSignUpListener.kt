/*
 * Handles the result of an email sign-up, which can go one of three ways. On success the user is
 * recorded and follow-up work is launched on the repository's IO scope. On an account collision
 * the same credentials are used to sign in instead, and the link listener is given the
 * continuation and release callback. Any other failure releases and resumes the caller with an
 * error.
 */
package app.signin

import com.syrono.ai.keyboard.usecases.SignInError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class EmailSignUpListener(
    private val firebaseAnswered: () -> Unit,
    private val authRepository: AuthRepository,
    private val firebaseAuth: FirebaseAuth,
    private val email: String,
    private val password: String,
    private val release: () -> Unit,
    private val continuation: Continuation<Any?>,
    private val linking: Boolean,
    private val name: String,
    private val oldUserId: Ref.ObjectRef<String>,
    private val oldUserWasAnonymous: Ref.ObjectRef<Boolean>
) : OnCompleteListener<AuthResult> {

    @Override
    override fun onComplete(taskResult: Task<AuthResult>) {
        if (taskResult.isSuccessful) {
            // Tells the caller that Firebase has answered before any further work is started.
            firebaseAnswered()
            taskResult.result?.user?.let { user ->
                UserSessionTracker.setCurrentUser(user)
            }
            // The continuation, release callback and Ref holders are passed on, so resuming the
            // caller is left to the launched block on this path.
            authRepository.getIoScope().launch(
                block = PresetThemeItem(taskResult, firebaseAuth, authRepository, linking, continuation, release, name, oldUserId, oldUserWasAnonymous)
            )
        } else if (taskResult.exception is FirebaseAuthUserCollisionException) {
            firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(
                    AnonymousAccountLinkListener(
                        firebaseAnswered, authRepository, firebaseAuth,
                        oldUserId, oldUserWasAnonymous, continuation, release, name
                    )
                )
        } else {
            // Release runs before the resume, so whatever it frees is already freed when the
            // caller continues.
            release()
            // If the task has no exception, a SignInError is used so the continuation always
            // resumes with a failure.
            continuation.resumeWith(
                Result.failure<Any>(taskResult.exception ?: SignInError("Firebase createUserWithEmailAndPassword Error"))
            )
        }
    }
}
