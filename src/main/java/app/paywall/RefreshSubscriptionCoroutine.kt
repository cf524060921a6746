/*
 * Requests a forced billing connection, unlike the non-forced connect used elsewhere here.
 */
package app.paywall

import app.subscription.SubscriptionBillingManager

suspend fun RefreshSubscriptionCoroutine(subscriptionManager: Lazy<SubscriptionBillingManager>) {
    subscriptionManager.value.connect(force = true)
}
