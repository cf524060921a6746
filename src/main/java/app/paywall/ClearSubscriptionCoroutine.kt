/*
 * Starts a non-forced billing connection on the lazily created subscription manager.
 */
package app.paywall

import app.subscription.SubscriptionBillingManager

suspend fun ClearSubscriptionCoroutine(subscriptionManager: Lazy<SubscriptionBillingManager>) {
    subscriptionManager.value.run {
        connect(force = false)
    }
}
