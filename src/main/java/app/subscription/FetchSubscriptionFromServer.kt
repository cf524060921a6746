package app.subscription

import app.analytics2.AnalyticsFacade
import app.signin.LicenseType
import logging.Logger

// =============================================================================
// FETCH SUBSCRIPTION FROM SERVER FLOW
// =============================================================================

/**
 * Signs in to the backend and stores the current subscription plan.
 */
internal class FetchSubscriptionFromServer(private val manager: SubscriptionManager) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke() {
        return try {
            val response = manager.backendServer.signIn()

            Logger.info("<<Subscription Response from Examplecorp API. userPlan=${response.plan}")
            // Every successful sign-in response is recorded, whatever the plan.
            manager.regionTracker.record(response)

            // A premium plan from the server is not written to `blockingPref`, but the check
            // timestamp is still stored.
            if (response.plan == LicenseType.PREMIUM.value) {
                Logger.warn("<<Subscription subscription_on_server_premium_local_no_response")
                AnalyticsFacade.trackEvent("subscription_on_server_premium_local_no_response", null)
                // Write a time stamp of this check.
                manager.prefs17.billing.subscriptionCheckedAt.set(System.currentTimeMillis(), true)
                return
            }

            // Plans other than premium overwrite the local plan before the timestamp is written.
            manager.blockingPref.setPlan(response.plan)

            // Write a time stamp of this check.
            manager.prefs17.billing.subscriptionCheckedAt.set(System.currentTimeMillis(), true)
        } catch (e: Exception) {
            // On any failure neither the plan nor the timestamp changes, so the next check is not
            // held back by this one.
            Logger.error(e, "<<Subscription No Response from Purchase Update. Error")
        }
    }
}
