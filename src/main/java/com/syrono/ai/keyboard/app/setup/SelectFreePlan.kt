package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.PlansManager

/**
 * Logs the free plan choice, then sets FREE_TRIAL so ConfirmPlanSelection calls onSelectFreePlan.
 */
class SelectFreePlan(
    private val paymentMethod: MutableState<PaymentMethod>,
) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent(
            "select_plan_choose",
            bundleOf("plan" to PlansManager.SyroNoPlans.FREE.value)
        )
        paymentMethod.value = PaymentMethod.FREE_TRIAL
    }
}
