/*
 * Click handler for the home theme entry. It records an analytics event, then opens theme
 * settings.
 */
package com.syrono.ai.keyboard.app.home

import androidx.navigation.NavController
import com.syrono.ai.keyboard.analytics.Analytics

class NavigateToTheme constructor(
    private val navController: NavController
): ()->Unit{
    override fun invoke() {
        Analytics.track("clicked_theme_on_home", null)
        navController.navigate("settings/theme")
    }
}
