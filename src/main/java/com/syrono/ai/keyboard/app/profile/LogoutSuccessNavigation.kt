package com.syrono.ai.keyboard.app.profile

import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.Routes

import unnamed.curlyFormat

suspend inline fun logoutSuccessNavigation(context: android.content.Context, navController: NavHostController) {
    android.widget.Toast.makeText(context, R.string.logout_success, android.widget.Toast.LENGTH_LONG).show()
    navController.navigate(curlyFormat("login/{source}", "source" to "LOGIN_SOURCE_PROFILE")) {
        // Removes entries above the profile route; profile stays because inclusive defaults to
        // false.
        popUpTo(Routes.PROFILE)
    }
}
