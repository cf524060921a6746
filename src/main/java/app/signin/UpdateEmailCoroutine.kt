/*
 * Runs the backend sign-in step for an email user, then always calls release, even when that step
 * throws.
 */
package app.signin

import com.google.firebase.auth.FirebaseUser

class UpdateEmailCoroutine(
  private val authRepository: AuthRepository,
  private val name: String,
  private val currentUser: FirebaseUser,
  private val release: () -> Unit,
) {
  suspend operator fun invoke() {
    try {
      authRepository.completeBackendSignIn(name, "email", currentUser.uid, false, currentUser)
    } finally {
      release()
    }
  }
}
