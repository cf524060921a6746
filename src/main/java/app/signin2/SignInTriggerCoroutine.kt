/*
 * Runs the email-verification check for one sign-in attempt as a suspending call, then unlocks the
 * AuthStateFlags gate whatever the outcome.
 */
package app.signin2

import app.signin.AuthStateFlags
import androidx.navigation.NavHostController
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SignInTriggerCoroutine(private val trigger: String, private val gate: AuthStateFlags, private val context:Context, private val nameDelegate: MutableState<String>,
                                  private val finishingSignInDelegate: MutableState<Boolean>, private val source: String, private val stringContext: Context,
                                  private val navController: NavHostController,
                                  private val statusDelegate: MutableState<String>) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // An exception from the check still propagates to the caller after the gate is unlocked.
        try {
            // Named and positional arguments are mixed, so the positional ones must stay in the
            // callee's parameter order, with trigger second to last and null last.
            checkEmailVerificationStatus(authStateFlags = gate, context, currentUser = nameDelegate, finishingSignIn = finishingSignInDelegate,
                source, stringContext, navController, statusMessage = statusDelegate, trigger, null)
        } finally {
            // Always release the gate so future calls can run.
            gate.setLocked(false)
        }
    }
}
