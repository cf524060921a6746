/*
 * Acts as the confirm action of plan selection. When invoked, it reads the payment method shared
 * with the plan-selection actions and calls the callback that matches it. It does nothing while a
 * request is in progress.
 */
package com.syrono.ai.keyboard.app.setup

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.R

class ConfirmPlanSelection(
    private val isProgress: Boolean,
    private val context: Context,
    private val onSelectFreePlan: () -> Unit,
    private val onSelectPremiumPlan: () -> Unit,
    private val onSelectUploadApiKey: () -> Unit,
    private val paymentMethod: MutableState<PaymentMethod>,
) : () -> Unit {
    override fun invoke() {
        // isProgress is fixed when the instance is built, so a change in progress takes effect
        // only through a new instance.
        if (isProgress) return

        when (paymentMethod.value) {
            // If no plan has been chosen, a short toast asks the user to pick one and no callback
            // runs.
            PaymentMethod.NONE -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.please_select_one_plan),
                    Toast.LENGTH_SHORT
                ).show()
            }

            PaymentMethod.FREE_TRIAL -> {
                onSelectFreePlan()
            }

            PaymentMethod.PREMIUM -> {
                onSelectPremiumPlan()
            }

            PaymentMethod.YOUR_KEY -> {
                onSelectUploadApiKey()
            }

            else -> {}
        }
    }
}
