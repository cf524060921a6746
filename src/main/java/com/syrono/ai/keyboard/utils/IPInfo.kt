/*
 * Holds the result of an IP lookup: address, location, timezone and provider, with every field
 * nullable so any may be absent.
 */
package com.syrono.ai.keyboard.utils

import androidx.annotation.Keep

@Keep
data class IPInfo(
    val ip: String?,
    val country: String?,
    val countryCode: String?,
    val region: String?,
    val city: String?,
    val zip: String?,
    val lat: Double?,
    val lon: Double?,
    val timezone: String?,
    val isp: String?,
)
