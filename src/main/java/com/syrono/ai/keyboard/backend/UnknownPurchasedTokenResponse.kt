/*
 * Immutable holder for a nullable email and a nullable isPremiumPresent flag.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UnknownPurchasedTokenResponse(
    val email: String?,
    val isPremiumPresent: Boolean?
)
