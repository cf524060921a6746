/*
 * Syncs the purchase through the lazily created subscription manager, tagged "home".
 */
package com.syrono.ai.keyboard.app.home

import com.syrono.ai.keyboard.app.subscription.SubscriptionManager

internal fun syncPurchaseHome(
    subscriptionManager: Lazy<SubscriptionManager>
) {
    subscriptionManager.value.syncPurchaseSafely("home")
}
