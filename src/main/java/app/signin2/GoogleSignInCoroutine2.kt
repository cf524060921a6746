/*
 * Completes Google sign-in from an ID token: it builds a Firebase credential, signs in through the
 * session manager, reports login_success, then navigates on the main dispatcher. On failure it
 * either raises the reactivation dialog for a deleted user, or records the error, shows a message
 * and may reset the start time, and in both cases it clears the loading flag. The MutableState
 * arguments are shared with the caller, which sets loading and the start time before launching
 * this on an IO dispatcher.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.analytics2.ServerAnalytics
import androidx.navigation.NavHostController
import app.signin.AuthRepository
import app.signin.SignInViewModel
import com.syrono.ai.keyboard.usecases.DeletedUserError
import com.syrono.ai.keyboard.usecases.SignInTimedOut
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun googleSignInCoroutine2(
    context: Context,
    scope: CoroutineScope,
    idToken: String?,
    displayName: String,
    credentialVm: SignInViewModel,
    signInViewModel: SignInViewModel,
    navController: NavHostController,
    source: String,
    stringContext: Context,
    isGoogleSignInLoading: MutableState<Boolean>,
    showReactivateDialog: MutableState<Boolean>,
    signInStartedAtMs: MutableState<Long>
) {
    try {
        val firebaseAuth = AuthRepository.createSessionManager(context)

        // The ID token is the only credential; no access token is passed.
        val credential = GoogleAuthProvider.getCredential(idToken, null)

        firebaseAuth.signInWithCredential(scope, credential, displayName, false)

        // With Map plus, any tracker extra whose key is source or google_flow replaces the value
        // written here.
        AnalyticsFacade.trackEvent("login_success", mapOf(
            "source" to "google",
            "google_flow" to signInViewModel.flow
        ) + credentialVm.tracker.getExtras())

        val appFlow = getAppFlow(context).value
        (appFlow as ServerAnalytics).trackOnboarding("login_success")

        // The caller runs this on Dispatchers.IO, so navigation is switched to the main
        // dispatcher; on this path navigation also clears the loading flag.
        withContext(Dispatchers.Main) {
            navigateAfterSignInCoroutine(navController, source, context, stringContext, isGoogleSignInLoading)
        }
    } catch (ex: Exception) {
        // An exception that isCancellation accepts is rethrown, so it is not logged or shown and
        // the loading flag is left alone.
        if (isCancellation(ex)) throw ex

        if (ex is DeletedUserError) {
            // Deleted account: offer reactivation instead of recording the
            // error in Crashlytics or showing the error message.
            showReactivateDialog.setRedirecting(true)
            AnalyticsFacade.trackEvent("show_reactivate_dialog", null)
        } else {
            FirebaseCrashlytics.getInstance().recordException(ex)
            // A null exception message is recorded as an empty string.
            AnalyticsFacade.trackEvent("login_error", mapOf(
                "source" to "google_sign_in",
                "error_message" to (ex.message ?: ""),
                "google_flow" to signInViewModel.flow
            ) + credentialVm.tracker.getExtras())

            withContext(Dispatchers.Main) {
                showSignInErrorCoroutine(stringContext, ex)
            }

            // On a timeout the sign-in start time is kept; otherwise it is reset.
            if (ex !is SignInTimedOut) {
                signInStartedAtMs.value = 0L
            }
        }

        // Only the failure path clears loading here; on success navigateAfterSignInCoroutine does
        // it.
        isGoogleSignInLoading.setLoading(false)
    }
}
