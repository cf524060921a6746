/*
 * Handles the result intent of the Google sign-in picker. It reads the account from the intent,
 * then logs and reports what came back. Next it turns on loading and stores the start time.
 * Finally it starts a new IO coroutine that runs googleSignInCoroutine2, so this function returns
 * without waiting for sign-in to finish.
 */
package app.signin2

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import timber.log.Timber
import androidx.navigation.NavHostController
import app.signin.SignInViewModel
import app.util.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun googleSignInResultCoroutine(
    data: Intent,
    pickerProps : Map<String, Any?>,
    signInViewModel: SignInViewModel,
    scope: CoroutineScope,
    isGoogleSignInLoading: MutableState<Boolean>,
    signInStartedAtMs: MutableState<Long>,
    context: Context,
    credentialVm: SignInViewModel,
    navController: NavHostController,
    source: String,
    stringContext: Context,
    showReactivateDialog: MutableState<Boolean>,
) {
    val task = AppHelpers.getSignedInAccountFromIntent(data)

    Timber.d("<<<<Auth Task email=${task.result.email} displayName=${task.result.displayName}")

    // Reported before the token is read; pickerProps entries come last and replace any key of the
    // same name.
    AnalyticsFacade.trackEvent("got_data_from_google_sign_in", mapOf(
        "is_success" to task.isSuccessful,
        "error_message" to (task.exception?.message ?: ""),
        "google_flow" to signInViewModel.flow
    ) + pickerProps)

    // A missing ID token stays null and is passed on to the credential step.
    val idToken = task.result.idToken
    val displayName = task.result.displayName ?: ""

    // Show the loading state before sign-in starts
    isGoogleSignInLoading.setLoading(true)
    // Record when sign-in started
    signInStartedAtMs.value = System.currentTimeMillis()

    // The same scope is handed on, and the shared states are cleared later by
    // googleSignInCoroutine2 or by the navigation step.
    scope.launch(Dispatchers.IO) {
        googleSignInCoroutine2(context, scope, idToken, displayName, credentialVm, signInViewModel,
            navController, source, stringContext, isGoogleSignInLoading, showReactivateDialog,
            signInStartedAtMs
        )
    }
}
