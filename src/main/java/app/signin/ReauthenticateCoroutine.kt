/*
 * Reauthenticates the current Firebase user with an email-and-password credential and suspends
 * until the task finishes.
 */
package app.signin

import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseUser

class ReauthenticateCoroutine(
    private val authRepository: AuthRepository,
    private val currentUser: FirebaseUser,
    private val email: String,
    private val password: String
) : suspend () -> Unit {
    @Override
    override suspend fun invoke() {
        val credential = EmailAuthProvider.getCredential(
            currentUser.email ?: email.trim(),
            password
        )
        authRepository.awaitTask(currentUser.reauthenticate(credential))
    }
}
