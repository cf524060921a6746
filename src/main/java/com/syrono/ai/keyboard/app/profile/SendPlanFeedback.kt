/*
 * Maps the raw plan name to a plan and tries a support email tagged for profile feedback.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Context
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.home.sendSupportEmail
import com.syrono.ai.keyboard.usecases.PlansManager

internal fun sendPlanFeedback(context: Context, navController: NavHostController, selectedPlan: String) {
    val plan = PlansManager.SyroNoPlans.fromRaw(selectedPlan)
    if (!sendSupportEmail(
            context = context,
            syroNoPlan = plan,
            partLabel = "profile_feedback_support"
        )
    ) {
        // sendSupportEmail returned false, so the in-app feedback form is used instead.
        navController.navigate("settings/submitFeedback")
    }
}
