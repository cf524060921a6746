package app.subscription

/**
 * Runs [SubscriptionManager.connect] again.
 */
internal fun SubscriptionManager.resetState() {
    // Only calls connect with false; no state is cleared here.
    connect(false)
}
