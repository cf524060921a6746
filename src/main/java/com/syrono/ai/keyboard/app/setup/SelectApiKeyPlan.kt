/*
 * Handles choosing the own-API-key plan: logs select_plan_choose tagged with the API key license
 * value, then sets the shared payment method to YOUR_KEY.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import app.signin.LicenseType

class SelectApiKeyPlan(
    private val paymentMethod: MutableState<PaymentMethod>,
) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent(
            "select_plan_choose",
            mapOf("plan" to LicenseType.API_KEY.value)
        )
        paymentMethod.value = PaymentMethod.YOUR_KEY
    }
}
