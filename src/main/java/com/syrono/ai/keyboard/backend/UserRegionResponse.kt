/*
 * Nullable ipCountry, ipState and ipCity, each defaulting to null when not passed.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UserRegionResponse(
    val ipCountry: String? = null,
    val ipState: String? = null,
    val ipCity: String? = null,
)
