/*
 * Holds one country string paired with one currency string, both required.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.annotation.Keep

@Keep
data class CurrencyForCountry(
    val country: String,
    val currency: String
)
