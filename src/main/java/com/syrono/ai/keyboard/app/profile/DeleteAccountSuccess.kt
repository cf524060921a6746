/*
 * Confirms the deleted account with a long toast, then sends the user to the login route tagged
 * with the profile source.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import androidx.navigation.navOptions
import app.navigation.AuthRoutes

internal fun deleteAccountSuccess(context: Context, navController: NavHostController) {
    Toast.makeText(context, R.string.profile_delete_account_success, Toast.LENGTH_LONG).show()
    val navigationRoute = AuthRoutes.buildRoute("login/{source}", "source" to "LOGIN_SOURCE_PROFILE")
    // Pops the entries above the profile route, keeping profile itself, before pushing login.
    navController.navigate(navigationRoute, navOptions { popUpTo("profile") })
}
