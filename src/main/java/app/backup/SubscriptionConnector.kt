/*
 * Resolves the app's subscription manager, casts it to SubscriptionBillingManager and calls
 * connect(false) on each invocation.
 */
package app.backup

import timber.log.Timber
import app.subscription.SubscriptionBillingManager
import com.syrono.ai.keyboard.App

/**
 * Connects the subscription manager from the app; failures are logged.
 */
class SubscriptionConnector(private val app: App) {
    operator fun invoke() {
        // A failed cast or a failing connect lands in the catch, which only logs the message and
        // does not rethrow.
        try {
            Timber.d("<<<<Subscription Connecting from App")
            (AppResolver.getSubscriptionManager(app).value as SubscriptionBillingManager)
                .connect(false)
        } catch (e: Exception) {
            Timber.e("<<<<Subscription Manager: ${e.message}")
        }
    }
}
