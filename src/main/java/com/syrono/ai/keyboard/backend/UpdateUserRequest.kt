/*
 * Every field defaults to null, so callers can set any subset of deviceId, appVersionCode and
 * attribution.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UpdateUserRequest(
    val deviceId: String? = null,
    val appVersionCode: Int? = null,
    val attribution: AttributionIdentifiers? = null
)
