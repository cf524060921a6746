/*
 * Pairs a success flag with subscription info that may be null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class SubscriptionInfoResponse(
    val subscriptionInfo: SubscriptionInfo?,
    val success: Boolean
)
