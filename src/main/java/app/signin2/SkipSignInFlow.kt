/*
 * Shares MutableState flags with skipRejoinCheck: a timed-out sign-in here sets skipRejoin, and
 * that function reads the flag. The sign-in runs on Dispatchers.IO, while navigation and toasts
 * run in the caller's context afterwards. The login route and two onboarding preference reads
 * choose between navigating, a blocked message and a connection message.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.backup.AppResolver
import app.backup.StringResources
import app.logging.Logger3
import app.navigation.OnboardingRouter
import app.signin.AuthSessionHelper
import android.widget.Toast
import app.ui.showMessageToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Runs the pending skip-sign-in flow once the skip flag is set:
 *  - If the session is not anonymous and a sign-in is needed, performs an
 *    anonymous sign-in; a timeout further requests a skip-rejoin attempt.
 *  - While on the login route, resolves the start route and navigates to it,
 *    or reports that skipping was blocked / failed.
 */
suspend fun skipSignInFlow(
    navController: NavController,
    context: Context,
    stringContext: Context,
    skipping: MutableState<Boolean>,
    authManager: Lazy<AuthSessionHelper>,
    skipRejoin: MutableState<Boolean>
) {
    if (!skipping.value) return
    if (!authManager.value.isAnonymousSession() &&
        authManager.value.needsSignIn()
    ) {
        try {
            withContext(Dispatchers.IO) {
                delayedSignIn(context)
            }
        } catch (e2: Exception) {
            // If the outer coroutine was cancelled, ensureActive throws and nothing after this
            // runs. Other failures fall through to the route check.
            coroutineContext.ensureActive()
            Logger3.d("<<<<SignIn skip: anonymous sign-in failed=$e2")
            // A timeout thrown inside the sign-in is caught by the Exception clause, so it reaches
            // this check while the caller is still active.
            if (e2 is TimeoutCancellationException) {
                skipRejoin.value = true
            }
        }
    }
    val route = navController.currentDestination?.route
    // On any other route nothing happens and skipping stays true.
    if (route == "login/{source}") {
        // A null start route, for sessions that are neither verified premium nor anonymous, leads
        // to one of the two message branches.
        val startRoute =
            if (authManager.value.isVerifiedPremium() || authManager.value.isAnonymousSession()) {
                OnboardingRouter.resolveStartRoute(context, AppResolver.lazyOnboardingPreference(context).value)
            } else {
                null
            }
        val onboardingPrefs = AppResolver.lazyOnboardingPreference(context)
        if (startRoute != null) {
            navController.navigate(startRoute) {
                popUpTo(0) { inclusive = true }
            }
        } else if (onboardingPrefs.value.prefs?.getBoolean("verifiedAccountPresent", false) == true) {
            // The preference counts as false when prefs is null or the key is missing. Both flags
            // are cleared here, dropping any rejoin request set above.
            skipRejoin.value = false
            skipping.value = false
            showMessageToast(
                stringContext,
                StringResources.skip_sign_in_blocked_verified_account,
                context,
                Toast.LENGTH_LONG
            )
        } else {
            // skipRejoin is left as is, so a request set by a timeout above survives.
            skipping.value = false
            showMessageToast(
                stringContext,
                StringResources.please_check_your_internet_connection_and_try_again,
                context,
                Toast.LENGTH_SHORT
            )
        }
    }
}
