/*
 * Suspending helper that resolves the lazy subscription manager and syncs purchases tagged with
 * the home source.
 */
package com.syrono.ai.keyboard.app.home

import com.syrono.ai.keyboard.app.subscription.SubscriptionManager

suspend fun syncPurchaseOnHome(subscriptionManager: Lazy<SubscriptionManager>) {
        val manager = subscriptionManager.value
        manager.syncPurchaseSafely("home")
}
