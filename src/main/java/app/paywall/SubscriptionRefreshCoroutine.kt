/*
 * Calls connect(false) on the lazily created subscription billing manager.
 */
package app.paywall

import app.subscription.SubscriptionBillingManager

private fun subscriptionRefreshCoroutine(subscriptionManager: Lazy<SubscriptionBillingManager>) {
    subscriptionManager.value.connect(false)
}
