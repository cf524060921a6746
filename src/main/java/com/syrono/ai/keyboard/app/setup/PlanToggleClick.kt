/*
 * A click handler usable as a plain () -> Unit that switches between monthly and annual plans
 * through a shared MutableState holding "monthly" or "annual". Tapping the active plan only calls
 * onAlreadySelected; otherwise the state is written first, then onPeriodChanged gets the annual
 * flag and onPlanSelected gets the pair from PlanSelectionManager.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState

class PlanToggleClick(
    private val onAlreadySelected: () -> Unit,
    private val onPeriodChanged: (Boolean) -> Unit,
    private val onPlanSelected: (Pair<String, String?>) -> Unit,
    private val planSelectionManager: PlanSelectionManager,
    private val selectedPeriod: MutableState<String>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
    // classId 0 selects the monthly plan, any other value the annual plan.
    when (classId) {
        0 -> if (selectedPeriod.value == "monthly") {
            onAlreadySelected()
        } else {
            selectedPeriod.value = "monthly"
            onPeriodChanged(false)
            onPlanSelected(planSelectionManager.selectPlan("monthly"))
        }
        else -> if (selectedPeriod.value == "annual") {
            onAlreadySelected()
        } else {
            selectedPeriod.value = "annual"
            onPeriodChanged(true)
            // Annual sends (annualPriceString, null), so receivers get no after-offer price for
            // it.
            onPlanSelected(planSelectionManager.selectPlan("annual"))
        }
    }
    }
}
