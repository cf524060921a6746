/*
 * Completes a Google sign-in task by resuming a suspended caller with a FirebaseUser or an error.
 * On success it passes a registration call to E_2.F and then resumes with that user. If Firebase
 * reports a user collision, it signs in again with the given credential and returns that user. Any
 * other failure resumes with the task's exception. closePopUp runs in finally on every path,
 * including thrown ones.
 */
package app.signin

import com.syrono.ai.keyboard.usecases.SignInError
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import jc.E_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

private suspend fun CoroutineScope.googleSignInCoroutine(
    result: Task<AuthResult>,
    mAuth: FirebaseAuth,
    returnValue: Continuation<FirebaseUser>,
    authRepository: AuthRepository,
    accountScope: CoroutineScope,
    credential: AuthCredential,
    reason: String,
    closePopUp: () -> Unit,
    existedId: Ref.ObjectRef<String?>,
    wasAnonymous: Ref.ObjectRef<Boolean?>,
) {
    try {
        if (result.isSuccessful) {
            // Sign in success: register the signed-in user with the backend and hand it back
            val defUser = result.result?.user ?: mAuth.currentUser!!
            E_2.F {
                authRepository.registerWithBackend(
                    reason = reason,
                    type = "google",
                    existedId = existedId.element,
                    wasAnonymous = wasAnonymous.element,
                    firstUser = defUser,
                )
            }
            // Resuming happens only after the E_2.F call returns.
            returnValue.resumeWith(Result.success(defUser))
        } else {
            if (result.exception is FirebaseAuthUserCollisionException) {
                val credentialUser =
                    authRepository.signInWithCredential(accountScope, credential, reason, true)
                returnValue.resumeWith(Result.success(credentialUser))
            } else {
                // A failed task without an exception still resumes the caller, with a SignInError
                // naming this path.
                returnValue.resumeWith(Result.failure(result.exception ?: SignInError(reason = "ExecuteGoogleSignIn Success Process Error")))
            }
        }
    } catch (ex: Exception) {
        // If sign in fails, pass the error on to the caller.
        returnValue.resumeWith(Result.failure(ex))
    } finally {
        // This runs after the caller has been resumed, so the pop-up closes whatever the outcome.
        closePopUp()
    }
}
