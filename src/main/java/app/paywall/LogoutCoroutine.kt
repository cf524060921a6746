/*
 * Confirms logout with a long toast, then navigates to the login route for the given source, with
 * a navigation action bound to this controller.
 */
package app.paywall

import android.content.Context
import android.widget.Toast
import app.backup.StringResources
import app.navigation.AuthRoutes
import androidx.navigation.NavHostController
import onboarding.NavigationAction

internal fun logoutCoroutine(context: Context, navController: NavHostController, loginSource: String) {
    Toast.makeText(context, StringResources.logout_success, Toast.LENGTH_LONG).show()
    navController.navigate(AuthRoutes.loginRoute(loginSource), NavigationAction(navController, 2))
}
