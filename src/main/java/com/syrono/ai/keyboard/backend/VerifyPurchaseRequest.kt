/*
 * Request to verify a purchase token, where product id and uid may be null and attribution
 * defaults to null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class VerifyPurchaseRequest(
    val tokenId: String,
    val productId: String?,
    val developerPayload: String,
    val uid: String?,
    val experiments: String,
    val attribution: AttributionIdentifiers? = null
)
