package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R

/**
 * After a sign-in: a sign-in begun from a subscription flow goes on to plan selection, any other
 * to the keyboard setup with the back stack cleared (as VerifyEmailScreen does it).
 */
fun navigateToSetupScreen(source: String, context: Context, navController: NavHostController) {
    if (source != "LOGIN_SOURCE_SUBSCRIPTION_EMAIL" && source != "LOGIN_SOURCE_SUBSCRIPTION_GOOGLE") {
        navController.navigate("setup") {
            popUpTo(navController.graph.id) { inclusive = true }
        }
    } else {
        Toast.makeText(context, context.getString(R.string.successfully_logged_in_buy_subscription), Toast.LENGTH_SHORT).show()
        navController.navigate("selectPlan") {
            launchSingleTop = true
        }
    }
}
