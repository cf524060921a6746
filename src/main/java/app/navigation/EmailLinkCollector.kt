/*
 * Handles each email-link value. Null is ignored. If the activity's auth manager reports a
 * verified sign-in, the code is submitted and verification is launched in the collector's scope
 * without waiting. Otherwise the app navigates to login, unless the email verification screen is
 * already showing.
 */
package app.navigation

import android.content.Context

import androidx.navigation.NavHostController

import app.signin.AuthLinkHandler

import com.syrono.ai.keyboard.app.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class EmailLinkCollector(
    private val activity: MainActivity,
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val context: Context,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val code = value ?: return

        if (activity.authManager.isVerifiedSignedIn()) {
            AuthLinkHandler.submitCode(code)
            // Verification runs as a separate coroutine, so emit returns before it finishes.
            coroutineScope.launch(block = VerifyOtherAccountCoroutine(context, code))
        } else {
            val currentRoute = navController.currentBackStackEntry?.destination?.route
            // Skipping navigation here keeps a second login screen from being stacked on the
            // verification screen.
            if (currentRoute != "emailVerification/{source}") {
                navController.navigate(AuthRoutes.loginRoute("LOGIN_SOURCE_EMAIL_LINK"))
            }
        }
    }
}
