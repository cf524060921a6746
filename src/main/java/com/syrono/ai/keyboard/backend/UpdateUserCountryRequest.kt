/*
 * Pairs a required country string with a required source string; neither may be null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UpdateUserCountryRequest(
    val country: String,
    val source: String
)
