/*
 * Click handler that opens the meme home destination without logging any analytics.
 */
package com.syrono.ai.keyboard.app.home

import androidx.navigation.NavController

class NavigateToMemeHome constructor(
    private val navController: NavController
): ()->Unit{
    override fun invoke() {
        navController.navigate("cleverMemeHome")
    }
}
