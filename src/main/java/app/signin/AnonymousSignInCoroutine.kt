/*
 * Turns a finished anonymous Firebase sign-in task into a resumption of the caller's continuation.
 * run() resumes with success only after the user passes the generation and supersede checks and
 * UserSyncCoroutine finishes. Any exception, including the supersede signal, is logged and resumes
 * with failure.
 */
package app.signin

import com.syrono.ai.keyboard.usecases.AnonymousSignInSuperseded
import com.syrono.ai.keyboard.usecases.SignInError
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation

internal class AnonymousSignInCoroutine(
    private val task: Task<AuthResult>,
    private val generation: Int,
    private val manager: AnonymousSignInManager,
    private val firebaseAuth: FirebaseAuth,
    private val continuation: Continuation<Unit>,
) {
    fun run() {
        Logger3.debug("<<<<SignIn Firebase SignInSuccess")
        try {
            // Task.result throws if the task failed or is unfinished; that exception lands in the
            // catch below and becomes a failure.
            task.result?.user?.let { user ->
                // A newer sign-in has started since this one was kicked off:
                // hand the user to the manager and abandon this result.
                if (AnonymousSignInManager.otherSignIns.get() != generation) {
                    manager.signOutIfSuperseded(firebaseAuth, user, generation)
                    // Thrown so that the shared catch resumes the caller with failure.
                    throw AnonymousSignInSuperseded()
                }
                manager.checkNotSuperseded(user.uid)
                Logger3.debug("<<<<SignIn Firebase UserID=${user.uid}")
                // runBlocking holds the calling thread until the user sync returns.
                runBlocking {
                    UserSyncCoroutine(manager, user).run()
                }
                continuation.resumeWith(Result.success(Unit))
                return
            }
            // A finished task with no user reaches here.
            throw SignInError("Firebase Anonymously Error")
        } catch (e: Exception) {
            Logger3.exception(e)
            Logger3.error("<<<<SignIn SignInAnonymous Error=${e.message}")
            continuation.resumeWith(Result.failure(e))
        }
    }
}
