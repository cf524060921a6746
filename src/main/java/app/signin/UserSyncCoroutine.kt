/*
 * Completes an anonymous sign-in by passing the Firebase user's uid to completeAnonymousSignIn.
 */
package app.signin

import com.google.firebase.auth.FirebaseUser

internal class UserSyncCoroutine(
    private val manager: AnonymousSignInManager,
    private val user: FirebaseUser,
) {
    suspend fun run() {
        manager.completeAnonymousSignIn(user.uid)
    }
}
