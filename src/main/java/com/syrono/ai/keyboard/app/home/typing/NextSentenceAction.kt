/*
 * Handles a tap on the next-sentence limit notice by branching on isFreeLimit: free users are sent
 * to the plan selection route, while others get a prefilled support email tagged with their
 * current plan. Each branch logs its own analytics event before acting, and the onboarding
 * preferences are read only on the support path.
 */
package com.syrono.ai.keyboard.app.home.typing

import android.content.Context
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.home.sendSupportEmail
import com.syrono.ai.keyboard.usecases.OnBoardingPreference
import app.signin.LicenseType

/**
 * Implementing Function0<Unit> lets an instance be passed wherever a () -> Unit click handler is
 * expected.
 */
class NextSentenceAction(
    private val isFreeLimit: Boolean,
    private val navController: NavHostController,
    private val context: Context,
    private val onBoardingPrefs: Lazy<OnBoardingPreference>
) : Function0<Unit> {
    override fun invoke() {
        if (isFreeLimit) {
            Analytics.track(
                "next_sentence_upgrade_clicked",
                mapOf("source" to "free_limit_text", "timestamp" to System.currentTimeMillis())
            )
            navController.navigate("selectPlan")
        } else {
            Analytics.track(
                "next_sentence_support_clicked",
                mapOf("source" to "premium_limit_text", "timestamp" to System.currentTimeMillis())
            )
            context.sendSupportEmail(
                plan = LicenseType.fromRawValue(onBoardingPrefs.value.getSelectedPlan()),
                subject = "Request Unlimited Sentence Suggestion",
                message = "Hi,\n\nI've reached my limit for next sentence suggestions. Can you please help me?\n\nThanks!",
                source = "next_sentence_support"
            )
        }
    }
}
