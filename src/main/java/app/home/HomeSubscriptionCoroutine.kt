/*
 * Resolves the lazily created billing manager on first access, then syncs purchases tagged "home".
 */
package app.home

import app.subscription.SubscriptionBillingManager

internal suspend fun homeSubscriptionCoroutine(
    subscriptionManager: Lazy<SubscriptionBillingManager>,
) {
    subscriptionManager.value.syncPurchaseSafely("home")
}
