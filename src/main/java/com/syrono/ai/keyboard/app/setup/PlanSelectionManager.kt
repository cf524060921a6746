/*
 * Maps a plan key to the price pair passed to onPlanSelected; any key except exactly "annual"
 * yields the monthly pair.
 */
package com.syrono.ai.keyboard.app.setup

class PlanSelectionManager(
    private val monthlyPriceString: String,
    private val monthlyPriceAfterOffer: String,
    private val annualPriceString: String,
) {
    fun selectPlan(plan: String) = if (plan == "annual") {
        annualPriceString to null
    } else {
        monthlyPriceString to monthlyPriceAfterOffer
    }
}
