/*
 * Resolves the lazily created billing manager and calls connect with false.
 */
package app.subscription

fun dismissSubscriptionSheet(subscriptionManager: Lazy<SubscriptionBillingManager>) {
    subscriptionManager.value.connect(false)
}
