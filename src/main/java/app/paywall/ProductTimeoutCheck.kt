package app.paywall

import android.content.Context
import app.editor.compose.VisitTracker
import app.signin.AuthSessionHelper
import app.subscription.SubscriptionBillingManager
import app.analytics.Analytics
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Waits briefly. If billing still has no product and is not permanently unavailable, logged-in
 * users get the unavailable-after-timeout state and everyone else is sent to login.
 */
private suspend fun checkProductTimeout(
    productTimeoutVisit: VisitTracker,
    onShowLogin: () -> Unit,
    subscriptionManager: Lazy<SubscriptionBillingManager>,
    isBillingPermanentlyUnavailable: State<Boolean>,
    authManager: Lazy<AuthSessionHelper>,
    isProductUnavailableAfterTimeout: MutableState<Boolean>,
    currentPlan: State<PlanInfo?>,
    blockingPref: Lazy<BlockingPref>,
    isMailTrackedThisVisit: MutableState<Boolean>,
    context: Context,
    stringsContext: Context) {
    // Gives the product query 1.5 s to answer before it counts as timed out.
    delay(1500L)
    val bm = subscriptionManager.value
    // Read after the delay, so a product that arrived during the wait skips all of this.
    if (bm.product == null && !isBillingPermanentlyUnavailable.value) {
        // Read once, so the event's isLogin value and the branch below always agree.
        val verifiedPremium = authManager.value.isVerifiedPremium()
        // The event is tracked only while this visit's id is still valid.
        if (productTimeoutVisit.isIdValid()) {
            Analytics.trackEvent(
                "billing_permanently_unavailable_from_buy_screen",
                mapOf(
                    "reason" to "product_query_timeout",
                    "isLogin" to verifiedPremium)
            )
        }
        if (verifiedPremium) {
            // Logged in: mark the product unavailable and, once the query has settled, send the alternate payment mail.
            isProductUnavailableAfterTimeout.value = true
            // The mail goes out only if the query has already answered or given up. Otherwise
            // checkProductQueryAnswer sends it once it does.
            if (isProductUnavailableAfterTimeout.value && (bm.productQueryAnsweredWithoutProduct.value || bm.productQueryGaveUp.value)) {
                sendAlternatePaymentMailIfNeeded(currentPlan, authManager, blockingPref, isMailTrackedThisVisit, subscriptionManager, context, stringsContext, "product_query_timeout")
            }
        } else {
            // Not logged in: show login.
            onShowLogin()
        }
    }
}
