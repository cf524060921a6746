/*
 * Does nothing while isSignInLoading, isGoogleSignInLoading or skipping is true. A pending
 * reactivation comes before the signed-in and unverified checks. The email branch sets
 * isSignInLoading itself, which keeps later calls out until the callback resets it.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.analytics2.AnalyticsFacade
import app.prefs.PrefsDelegate
import app.signin.AuthSessionHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Reacts to sign-in state changes while no sign-in or skip is in progress:
 * shows the reactivate dialog, navigates after a sign-in that happened
 * meanwhile, or starts the email verification of an unverified account.
 */
suspend fun verifyMailFlow(
    navController: NavController,
    isSignInLoading: MutableState<Boolean>,
    isGoogleSignInLoading: MutableState<Boolean>,
    skipping: MutableState<Boolean>,
    reactivatePending: State<Boolean>,
    reactivateDialog: MutableState<Boolean>,
    signedInMeanwhile: State<Boolean>,
    source: String,
    context: Context,
    stringContext: Context,
    unverifiedMeanwhile: State<Boolean>,
    authManager: Lazy<AuthSessionHelper>,
    name: MutableState<String>,
    scope: CoroutineScope,
    verifyMailStarted: MutableState<Boolean>,
    prefs: PrefsDelegate
) {
    if (!isSignInLoading.value &&
        !isGoogleSignInLoading.value &&
        !skipping.value
    ) {
        if (!reactivatePending.value) {
            // Checked before unverifiedMeanwhile, so when both are true the sign-in path is taken.
            if (signedInMeanwhile.value) {
                navigateAfterLogin(navController, source, context, stringContext)
            } else if (unverifiedMeanwhile.value &&
                navController.currentDestination?.route == "login/{source}"
            ) {
                // With no unverified email, nothing happens and isSignInLoading stays false.
                authManager.value.unverifiedEmail?.let { email ->
                    isSignInLoading.value = true
                    // Leading and trailing whitespace is removed from the entered name before it
                    // is passed on.
                    val trimmedName = name.value.trim()
                    sendEmailVerification(
                        scope,
                        verifyMailStarted,
                        context,
                        stringContext,
                        navController,
                        source,
                        prefs,
                        email,
                        trimmedName
                    ) {
                        // Runs when sendEmailVerification invokes the callback, clearing the flag
                        // set above.
                        isSignInLoading.value = false
                    }
                }
            }
        } else if (!reactivateDialog.value) {
            // Only reached while the dialog flag is false, so the event is logged once per dialog
            // showing.
            reactivateDialog.value = true
            AnalyticsFacade.trackEvent("show_reactivate_dialog", mapOf("restored" to true))
        }
    }
}
