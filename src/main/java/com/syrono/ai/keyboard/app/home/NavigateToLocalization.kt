/*
 * Click handler for the home language entry. It logs the click with a home source, then opens
 * localization settings.
 */
package com.syrono.ai.keyboard.app.home

import androidx.navigation.NavController
import com.syrono.ai.keyboard.analytics.Analytics

class NavigateToLocalization constructor(
    private val navController: NavController,
) : () -> Unit{
    override fun invoke() {
        Analytics.track("clicked_language_on_home", mapOf("source" to "home"))
        navController.navigate("settings/localization")
    }
}
