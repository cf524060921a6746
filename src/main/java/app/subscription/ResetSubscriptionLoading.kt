package app.subscription

fun ResetSubscriptionLoading(
    subscriptionManager: Lazy<SubscriptionBillingManager>
) {
    // Reading value creates the manager on first access, then connects without full features.
    val invoke = subscriptionManager.value
    invoke.connect(
        fullFeatures = false
    )
}
