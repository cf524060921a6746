/*
 * Only message is required; sent defaults to false, and reason and email default to null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class AppLinkResponse(
    val message: String,
    val sent: Boolean = false,
    val reason: String? = null,
    val email: String? = null
)
