/*
 * Starts Google sign-in only when the isGoingWithGoogle flag is true and the source equals the
 * subscription Google login source; otherwise it returns without side effects. When both
 * conditions hold, it forwards the view models, context, loading, skip and rejoin flags, error
 * state, result launcher and lazy auth manager to startGoogleSignIn.
 */
package app.signin2

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.signin.SignInViewModel
import kotlinx.coroutines.CoroutineScope

class GoogleSignInCoroutine(
    private val source: String,
    private val isGoingWithGoogle: MutableState<Boolean>,
    private val credentialVm: SignInViewModel,
    private val context: Context,
    private val scope: CoroutineScope,
    private val isGoogleSignInLoading: MutableState<Boolean>,
    private val skipping: MutableState<Boolean>,
    private val googleFlowUsed: SignInViewModel,
    private val skipRejoin: MutableState<Boolean>,
    private val emailAuthError: MutableState<String?>,
    private val startForResult: ActivityResultLauncher<*>,
    private val authManager: Lazy<*>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Checked first, so a false flag returns before the source is compared.
        if (!isGoingWithGoogle.value) {
            return
        }
        // Any other source string leaves sign-in unstarted, even when the flag is true.
        if (source != "LOGIN_SOURCE_SUBSCRIPTION_GOOGLE") {
            return
        }
        startGoogleSignIn(
            credentialVm,
            context,
            isGoogleSignInLoading,
            skipping,
            googleFlowUsed,
            skipRejoin,
            emailAuthError,
            startForResult,
            authManager
        )
    }
}
