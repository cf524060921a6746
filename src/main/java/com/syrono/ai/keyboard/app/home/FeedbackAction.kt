/*
 * Click callback that logs a home-feedback event, then navigates to the same feedback route the
 * email-support fallback uses.
 */
package com.syrono.ai.keyboard.app.home

import androidx.navigation.NavController

import com.syrono.ai.keyboard.analytics.Analytics

class FeedbackAction(
    private val navController: NavController
) : Function0<Unit> {

    override fun invoke() {
        Analytics.track("clicked_feedback_on_home", null)
        navController.navigate("settings/submitFeedback")
    }
}
