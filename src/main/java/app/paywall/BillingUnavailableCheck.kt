/*
 * Handles a billing-unavailable flag on the buy screen: when isLoadingState() holds for that
 * state, it logs an event with reason billing_unavailable_flagged_in_client. A verified premium
 * user then goes to sendAlternatePaymentMailIfNeeded, while anyone else triggers onShowLogin. The
 * plan, preference, flag and context arguments are only forwarded to that mail helper.
 */
package app.paywall

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.analytics.Analytics
import app.analytics2.AnalyticsFacade
import app.signin.AuthSessionHelper
import app.subscription.SubscriptionBillingManager

fun BillingUnavailableCheck(
    onShowLogin: () -> Unit,
    isBillingPermanentlyUnavailable: State<Boolean?>,
    authManager: Lazy<AuthSessionHelper>,
    currentPlan: State<CurrentPlan?>,
    blockingPref: Lazy<SubscriptionBlockingPref>,
    isMailTrackedThisVisit: MutableState<Boolean>,
    subscriptionManager: Lazy<SubscriptionBillingManager>,
    context: Context,
    stringsContext: Context
) {
    if (isBillingPermanentlyUnavailable.isLoadingState()) {
        Analytics.logEvent(
            "reason", "billing_unavailable_flagged_in_client",
            AnalyticsFacade, "billing_permanently_unavailable_from_buy_screen"
        )
        if (authManager.value.isVerifiedPremium()) {
            // The reason string passed here matches the one logged above.
            sendAlternatePaymentMailIfNeeded(
                currentPlan,
                authManager,
                blockingPref,
                isMailTrackedThisVisit,
                subscriptionManager,
                context,
                stringsContext,
                "billing_unavailable_flagged_in_client"
            )
        } else {
            onShowLogin()
        }
    }
}
