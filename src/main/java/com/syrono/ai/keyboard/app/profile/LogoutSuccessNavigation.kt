/*
 * Shows a long logout toast, then navigates to login with the profile source.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.R
import app.navigation.AuthRoutes

suspend inline fun logoutSuccessNavigation(context: android.content.Context, navController: NavHostController) {
    android.widget.Toast.makeText(context, R.string.logout_success, android.widget.Toast.LENGTH_LONG).show()
    navController.navigate(AuthRoutes.buildRoute("login/{source}", "source" to "LOGIN_SOURCE_PROFILE")) {
        // Clears entries above profile but keeps profile itself, since inclusive is not set.
        popUpTo("profile")
    }
}
