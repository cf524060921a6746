package com.syrono.ai.keyboard.app.subscription

import com.syrono.ai.keyboard.analytics.Analytics
import timber.log.Timber

/**
 * Fetches the user's plan from the server.
 * If the server reports premium, the check time is recorded in the preferences;
 * otherwise the plan is stored in the blocking preferences.
 */
suspend fun SubscriptionManager.updatePlanAfterServerCheck() {
    try {
        val user = syroNoServer.getUser()
        Timber.d("<<Subscription Response from Syrono API. userPlan=${user.plan}")
        // Only the exact string "premium" counts; any other plan is stored as the selected plan.
        if (user.plan == "premium") {
            Timber.e("<<Subscription subscription_on_server_premium_local_no_response")
            Analytics.track("subscription_on_server_premium_local_no_response", null)
            prefs.subscription.lastCheckWithServerTime.set(System.currentTimeMillis(), true)
        } else {
            blockingPref.saveSelectedPlan(user.plan)
        }
    } catch (e: Exception) {
        Timber.e(e, "<<Subscription No Response from Purchase Update. Error")
    }
}
