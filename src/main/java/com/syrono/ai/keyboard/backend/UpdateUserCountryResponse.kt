/*
 * Nullable message plus a country that defaults to null when omitted from the constructor.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UpdateUserCountryResponse(
    val message: String?,
    val country: String? = null
)
