/*
 * Pairs a tokenId with a localPlan string in one immutable request object.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UnknownPurchasedTokenRequest(
    val tokenId: String,
    val localPlan: String,
)
