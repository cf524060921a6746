/*
 * Finishes linking an anonymous account after the Firebase sign-in task completes, and resumes the
 * waiting caller's continuation with the signed-in user or with an error. On success it takes the
 * user from the task result, or from FirebaseAuth's current user if the result has none. It
 * updates the stored link id when resolveStoredValue picks a different value, then starts
 * EmailUpdateCoroutine for a verified user or clears the onboarding flag otherwise. release is
 * called exactly once on each path.
 */
package app.signin

import app.analytics2.AnalyticsFacade
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref

class AnonymousAccountLinkCoroutine(private val taskSignIn: Task<AuthResult>, private val firebaseAuth: FirebaseAuth, private val authRepository: AuthRepository, private val oldUserId: Ref.ObjectRef<String>, private val oldUserWasAnonymous: Ref.ObjectRef<Boolean>, private val continuation: CancellableContinuation<FirebaseUser?>, private val release: () -> Unit, private val name: String) {

    private var label = 0

    fun invokeSuspend() {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (taskSignIn.isSuccessful) {
            try {
                val authResult = taskSignIn.result
                val resultUser = if (authResult != null) authResult.getUser() else null
                // If both the result user and currentUser are null, !! throws, and the catch below
                // resumes the continuation with that exception.
                val user = resultUser ?: firebaseAuth.currentUser!!

                val prefValue = authRepository.getPrefs().account().anonymousLinkUserId()
                val oldStored = prefValue.f()

                val decided = resolveStoredValue(
                    oldUserWasAnonymous.element,
                    oldStored,
                    user.uid,
                    oldUserId.element
                )

                // The preference is written only when the value changes, and the analytics event
                // fires only when the new value is non-empty.
                if (decided != oldStored) {

                    prefValue.j(decided, true)
                    if (decided.isNotEmpty()) {
                        AnalyticsFacade.trackEvent("anonymous_link_landed_late", null)
                    }
                }


                if (user.isEmailVerified) {
                    jc.E_2.F(EmailUpdateCoroutine(authRepository, name, oldUserId, oldUserWasAnonymous, user, null))
                } else {
                    AuthRepository.clearOnBoardingFlag(authRepository)
                }

                continuation.resumeWith(Result.success(user))
            } catch (e: Exception) {
                continuation.resumeWith(Result.failure(e))
            } finally {
                release()
            }
        } else {
            // On failure release runs before resuming, while the success path resumes first and
            // releases in finally.
            release()

            val exception = taskSignIn.exception
            continuation.resumeWith(Result.failure(SmartbarDialogs.toSignInError(exception)))
        }
    }
}
