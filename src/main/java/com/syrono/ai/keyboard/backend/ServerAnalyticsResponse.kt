/*
 * Carries a message and a processing flag; either field may be null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class ServerAnalyticsResponse(
    val message: String?,
    val shouldProcess: Boolean?
)
