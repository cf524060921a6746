/*
 * Asks a newly created session manager to send a verification email, passing nameState's current
 * value as the uid along with the current email.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.signin.AuthRepository
import kotlinx.coroutines.CoroutineScope

class SaveAccountCoroutine(
    private val context: Context,
    private val nameState: MutableState<String>,
    private val emailState: MutableState<String>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val uid = nameState.value
        val email = emailState.value
        val authRepo = AuthRepository.createSessionManager(context)
        // No catch here, so send failures propagate to the caller.
        authRepo.sendVerificationEmail(uid, email)
    }
}
