/*
 * Completes a sign-in task callback and hands the resulting user to a waiting continuation. The
 * user comes from the task result or from FirebaseAuth's current user, and a pref flag is set.
 * Verified emails then finish backend sign-in on a blocking call, while unverified ones clear the
 * onboarding flag.
 */
package app.signin

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

fun EmailLinkCoroutine(
    taskResult: Task<AuthResult>,
    firebaseAuth: FirebaseAuth,
    repo: AuthRepository,
    linking: Boolean,
    continuation: Continuation<FirebaseUser>,
    release: () -> Unit,
    name: String,
    oldUserId: Ref.ObjectRef<String?>,
    oldUserWasAnonymous: Ref.ObjectRef<Boolean?>
) {
    try {
        // The !! throws when both sources are null, and the catch below passes that exception to
        // the continuation.
        val user = taskResult.result?.user
            ?: firebaseAuth.currentUser!!
        val prefValue = repo.getPrefs().current().pref()
        val uid = if (linking) user.uid else ""
        prefValue.set(uid, true)
        if (user.isEmailVerified) {
            runBlocking(block = LinkEmailContinuation(repo, name, oldUserId, oldUserWasAnonymous, user))
        } else {
            AuthRepository.clearOnBoardingFlag(repo)
        }
        continuation.resume(user)
    } catch (e: Exception) {
        continuation.resumeWithException(e)
    } finally {
        // release runs after the continuation is resumed, on success and on failure alike.
        release()
    }
}
