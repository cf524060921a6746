package app.subscription

fun ResetSubscriptionLoading(
    subscriptionManager: Lazy<SubscriptionBillingManager>
) {
    // Reading value creates the manager on first access, then connects without forcing a reconnect.
    val invoke = subscriptionManager.value
    invoke.connect(
        force = false
    )
}
