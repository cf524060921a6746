/*
 * Wraps one message string, which may be null, so readers must check it.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TrackSubscriptionIntentRespose(
    val message: String?
)
