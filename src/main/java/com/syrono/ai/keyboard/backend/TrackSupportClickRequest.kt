/*
 * Carries a support click's source, device maker and model, and country code.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TrackSupportClickRequest(
    val source: String,
    val deviceManufacturer: String,
    val deviceModel: String,
    val countryCode: String
)
