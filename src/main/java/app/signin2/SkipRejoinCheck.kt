package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.signin.AuthSessionHelper
import app.signin.SignInViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * When a skip-rejoin is requested, retries the anonymous sign-in, re-enters the
 * skip-sign-in flow if no sign-in is in progress and the session is anonymous,
 * and clears the request.
 */
suspend fun skipRejoinCheck(
    credentialVm: SignInViewModel,
    skipRejoin: MutableState<Boolean>,
    context: Context,
    skipping: MutableState<Boolean>,
    isSignInLoading: MutableState<Boolean>,
    isGoogleSignInLoading: MutableState<Boolean>,
    authManager: Lazy<AuthSessionHelper>
) {
    if (!skipRejoin.value) return
    try {
        withContext(Dispatchers.IO) {
            anonymousSignIn(context)
        }
    } catch (e: Exception) {
        coroutineContext.ensureActive()
    }
    if (!skipping.value && !isSignInLoading.value && !isGoogleSignInLoading.value &&
        !credentialVm.isPending() && authManager.value.isAnonymousSession()
    ) {
        skipping.value = true
    }
    skipRejoin.value = false
}
