/*
 * Result of purchase verification: plan, message and an optional pending-success flag.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class VerifyPurchaseResponse(
    val plan: String,
    val message: String,
    val successEventPending: Boolean? = null
)
