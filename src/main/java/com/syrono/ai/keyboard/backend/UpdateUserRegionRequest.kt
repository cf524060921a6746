/*
 * Carries required ipCountry, ipState and ipCity strings plus a source, all non-null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UpdateUserRegionRequest(
    val ipCountry: String,
    val ipState: String,
    val ipCity: String,
    val source: String
)
