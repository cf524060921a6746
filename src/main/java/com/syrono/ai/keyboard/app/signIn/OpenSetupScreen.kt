/*
 * Suspend wrapper that forwards its arguments unchanged to navigateToSetupScreen.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context

import androidx.navigation.NavHostController

suspend fun openSetupScreen(source: String, context: Context, navController: NavHostController) {
    navigateToSetupScreen(source, context, navController)
}
