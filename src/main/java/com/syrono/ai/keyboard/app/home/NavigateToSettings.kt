/*
 * Click handler for the home settings entry. It records an analytics event, then opens the
 * settings route.
 */
package com.syrono.ai.keyboard.app.home

import androidx.navigation.NavController
import com.syrono.ai.keyboard.analytics.Analytics

class NavigateToSettings constructor(
    private val navController: NavController,
) : ()->Unit{
    override fun invoke() {
        Analytics.track("clicked_settings_on_home", null)
        navController.navigate("settings")
    }
}
