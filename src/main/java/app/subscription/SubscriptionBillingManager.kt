package app.subscription

/**
 * The Play Billing subscription manager as the newer code names it; the class is
 * [com.syrono.ai.keyboard.app.subscription.SubscriptionManager] (App.subscriptionManager).
 */
typealias SubscriptionBillingManager = com.syrono.ai.keyboard.app.subscription.SubscriptionManager
