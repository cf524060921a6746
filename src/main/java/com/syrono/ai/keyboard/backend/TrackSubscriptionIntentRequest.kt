/*
 * Carries a plan, its optional offer, prices and currency, and three country values: user, from
 * currency, from IP.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TrackSubscriptionIntentRequest(
    val planId: String,
    val offerId: String?,
    val price: String?,
    val priceAfterOffer: String?,
    val currencyCode: String?,
    val userCountry: String,
    val countryFromCurrency: String,
    val countryFromIp: String
)
