/*
 * Adapts the subscription screen to an object call: the prices, discounts, selected period and
 * three callbacks are captured at construction and handed unchanged to BuySubscriptionScreenV2
 * when the instance is invoked inside a composition.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.Composable

/**
 * Holds its values as plain fields, so showing different prices or a changed isAnnual needs a new
 * instance rather than a mutation.
 */
class BuySubscriptionV2Restart(
    private val monthlyPriceString: String,
    private val annualPriceString: String,
    private val monthlyDiscountPercentage: Int?,
    private val annualDiscountPercentage: Int?,
    private val monthlyPriceAfterOffer: String?,
    private val isAnnual: Boolean,
    private val annualPriceAfterOffer: String?,
    private val onPeriodChanged: (Boolean) -> Unit,
    private val onPlanSelected: (Pair<String, String?>) -> Unit,
    private val onContinue: () -> Unit,
) {
    @Composable
    operator fun invoke() {
    BuySubscriptionScreenV2(
        monthlyPriceString = monthlyPriceString,
        annualPriceString = annualPriceString,
        monthlyDiscountPercentage = monthlyDiscountPercentage,
        annualDiscountPercentage = annualDiscountPercentage,
        monthlyPriceAfterOffer = monthlyPriceAfterOffer,
        isAnnual = isAnnual,
        annualPriceAfterOffer = annualPriceAfterOffer,
        onPeriodChanged = onPeriodChanged,
        onPlanSelected = onPlanSelected,
        onContinue = onContinue,
    )
    }
}
