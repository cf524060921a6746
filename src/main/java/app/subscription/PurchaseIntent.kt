/*
 * Records a chosen plan, offer and source so it can be bought after sign-in.
 */
package app.subscription

import com.syrono.ai.keyboard.backend.SubscriptionInfo

data class PurchaseIntent(
    val planId: String,
    val offerId: String?,
    val subInfo: SubscriptionInfo?,
    val source: String
)
