/*
 * Handles choosing the premium plan: logs select_plan_choose tagged with the premium license
 * value, then sets the shared payment method to PREMIUM.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import app.signin.LicenseType

class SelectPremiumPlan(
    private val paymentMethod: MutableState<PaymentMethod>,
) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent(
            "select_plan_choose",
            mapOf("plan" to LicenseType.PREMIUM.value)
        )
        paymentMethod.value = PaymentMethod.PREMIUM
    }
}
