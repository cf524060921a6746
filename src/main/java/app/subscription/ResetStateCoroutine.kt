package app.subscription

/**
 * Runs [SubscriptionBillingManager.connect] again.
 */
internal fun SubscriptionBillingManager.resetState() {
    // Only calls connect with false; no state is cleared here.
    connect(false)
}
