/*
 * Click callback that logs a home-screen guide event and then navigates to the guides route,
 * holding only the controller.
 */
package com.syrono.ai.keyboard.app.home

import androidx.navigation.NavController

import com.syrono.ai.keyboard.analytics.Analytics

class GuideClickAction(
    private val navController: NavController
) : Function0<Unit> {

    override fun invoke() {
        Analytics.track("clicked_guide_on_home", null)
        navController.navigate("guides")
    }
}
