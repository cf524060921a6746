package app.backup

import app.logging.Logger2
import app.subscription.SubscriptionBillingManager
import com.syrono.ai.keyboard.App

/**
 * Connects the subscription manager from the app; failures are logged.
 */
class SubscriptionConnector(private val app: App) {
    /**
     * The cast and connect both run inside the try, so a wrong manager type or a failed connect is
     * only logged.
     */
    operator fun invoke() {
        try {
            Logger2.debug("<<<<Subscription Connecting from App")
            (AppResolver.getSubscriptionManager(app).value as SubscriptionBillingManager)
                .connect(false)
        } catch (e: Exception) {
            Logger2.error("<<<<Subscription Manager: ${e.message}")
        }
    }
}
