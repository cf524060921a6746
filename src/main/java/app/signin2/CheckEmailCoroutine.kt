/*
 * Asks a newly created session manager for the verification status of nameState's current value,
 * returning its enum result or null.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.signin.AuthRepository
import kotlinx.coroutines.CoroutineScope

class CheckEmailCoroutine(
    private val context: Context,
    private val nameState: MutableState<String>,
) {
    suspend fun invoke(scope: CoroutineScope): Enum<*>? {
        // nameState is read when invoke runs, so edits made before then change which uid is
        // checked.
        val uid = nameState.value
        val authRepo = AuthRepository.createSessionManager(context)
        return authRepo.checkEmailVerification(uid)
    }
}
