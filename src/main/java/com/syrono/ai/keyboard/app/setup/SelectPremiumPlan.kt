package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.PlansManager

/**
 * Only records the choice. Nothing proceeds until ConfirmPlanSelection dispatches on PREMIUM.
 */
class SelectPremiumPlan(
    private val paymentMethod: MutableState<PaymentMethod>,
) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent(
            "select_plan_choose",
            bundleOf("plan" to PlansManager.SyroNoPlans.PREMIUM.value)
        )
        paymentMethod.value = PaymentMethod.PREMIUM
    }
}
