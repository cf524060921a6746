/*
 * Holds a price string to display and an optional discount percentage.
 */
package com.syrono.ai.keyboard.app.setup

data class PriceInfo(
    val displayPrice: String,
    val discountPercentage: String?
)
