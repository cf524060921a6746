/*
 * Handles choosing the free plan: logs select_plan_choose tagged with the free license value, then
 * sets the shared payment method to FREE_TRIAL.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import app.signin.LicenseType

class SelectFreePlan(
    private val paymentMethod: MutableState<PaymentMethod>,
) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent(
            "select_plan_choose",
            mapOf("plan" to LicenseType.FREE.value)
        )
        paymentMethod.value = PaymentMethod.FREE_TRIAL
    }
}
