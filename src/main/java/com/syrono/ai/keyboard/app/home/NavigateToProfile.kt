/*
 * Click handler that opens the profile destination without logging any analytics event.
 */
package com.syrono.ai.keyboard.app.home

import androidx.navigation.NavController

class NavigateToProfile constructor(
    private val navController: NavController
): ()->Unit{
    override fun invoke() {
        navController.navigate("profile")
    }
}
