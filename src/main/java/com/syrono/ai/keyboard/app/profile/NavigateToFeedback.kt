/*
 * Pushes the submit feedback route onto the back stack.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.navigation.NavHostController

internal fun navigateToFeedback(navController: NavHostController) {
    navController.navigate("settings/submitFeedback")
}
