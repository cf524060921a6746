package com.syrono.ai.keyboard.app.subscription

import com.syrono.ai.keyboard.backend.SubscriptionInfo

/**
 * A data class, so intents compare by value; source is filled in when callers omit it.
 */
data class PurchaseIntent(
    val planId: String,
    val offerId: String?,
    val subInfo: SubscriptionInfo?,
    // It just stores a string describing the flow
    val source: String = "select_plan_screen"
)
