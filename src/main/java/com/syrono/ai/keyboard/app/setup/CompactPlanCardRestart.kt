/*
 * Wraps one compact plan card's settings in an object: all arguments, including the modifier and
 * the click callback, are fixed at construction and passed unchanged to CompactPlanCard each time
 * the instance is invoked from a composable.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CompactPlanCardRestart(
    private val modifier: Modifier,
    private val isAnnual: Boolean,
    private val isSelected: Boolean,
    private val price: String,
    private val pricePeriod: String?,
    private val priceAfterOffer: String?,
    private val strikePrice: String?,
    private val discountPercentage: Int?,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
    CompactPlanCard(
        modifier = modifier,
        isAnnual = isAnnual,
        isSelected = isSelected,
        price = price,
        pricePeriod = pricePeriod,
        priceAfterOffer = priceAfterOffer,
        strikePrice = strikePrice,
        discountPercentage = discountPercentage,
        onClick = onClick,
    )
    }
}
