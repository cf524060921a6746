/*
 * Signs in with a Firebase credential, or links it to the current account, and suspends until
 * SignInCompleteListener resumes the continuation. The previous user's id and anonymity are
 * written into shared refs so the listener can read them.
 */
package app.signin

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

// Records the previous user's id and anonymity, then suspends until the link or sign-in task reports back through SignInCompleteListener.
internal suspend fun signInWithCredentialCoroutine(
    auth: FirebaseAuth,
    oldUserId: kotlin.jvm.internal.Ref.ObjectRef<String?>,
    oldUserWasAnonymous: kotlin.jvm.internal.Ref.ObjectRef<Boolean?>,
    forceSignIn: Boolean,
    authRepository: AuthRepository,
    credential: AuthCredential,
    handedOff: kotlin.jvm.internal.Ref.BooleanRef,
    scope: CoroutineScope,
    name: String,
    release: () -> Unit,
    callback: () -> Unit
): Unit = suspendCancellableCoroutine { continuation ->
    val currentUser = auth.currentUser
    // Captured before the task starts, so the listener can still see the account that existed
    // before sign-in replaced it.
    oldUserId.element = currentUser?.uid
    oldUserWasAnonymous.element = currentUser?.isAnonymous
    // Links only when a user exists, has only the Firebase provider, sign-in is not forced and the
    // auth manager is enabled. Otherwise a fresh sign-in runs.
    val canLink = currentUser != null &&
            currentUser.hasOnlyFirebaseProvider() &&
            forceSignIn.not() &&
            authRepository.getAuthManager().isEnabled()
    val task = if (canLink) {
        currentUser.linkWithCredential(credential)
    } else {
        auth.signInWithCredential(credential)
    }
    // This block never resumes the continuation itself. Only the listener does.
    task.addOnCompleteListener(
        SignInCompleteListener(
            callback,
            authRepository,
            auth,
            continuation,
            scope,
            credential,
            name,
            release,
            oldUserId,
            oldUserWasAnonymous
        )
    )
    // Set only after the listener is registered. A true value therefore means the continuation and
    // release callback now belong to SignInCompleteListener.
    handedOff.element = true
}
