package app.paywall

import android.content.Context
import app.signin.AuthSessionHelper
import app.subscription.SubscriptionBillingManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Clears the unavailable-after-timeout flag once a product is known. Otherwise, for logged-in
 * users, hands over to the alternate payment mail once the query answered without a product or gave up.
 */
private fun checkProductQueryAnswer(
    subscriptionManager: Lazy<SubscriptionBillingManager>,
    isProductUnavailableAfterTimeout: MutableState<Boolean>,
    productQueryAnsweredWithoutProduct: State<Boolean>,
    productQueryGaveUp: State<Boolean>,
    authManager: Lazy<AuthSessionHelper>,
    currentPlan: State<PlanInfo?>,
    blockingPref: Lazy<BlockingPref>,
    isMailTrackedThisVisit: MutableState<Boolean>,
    context: Context,
    stringsContext: Context) {
    val bm = subscriptionManager.value
    // A product that arrives clears the flag, even after the timeout set it.
    if (bm.product != null) {
        isProductUnavailableAfterTimeout.value = false
    } else if (
        isProductUnavailableAfterTimeout.value &&
        (productQueryAnsweredWithoutProduct.value || productQueryGaveUp.value)
    ) {
        // Sign-in is checked only once the flag and query state already call for the mail.
        val authenticated = authManager.value.isVerifiedPremium()
        if (authenticated) {
            // When both flags are set, the late answer takes precedence over the give-up as the
            // reason.
            sendAlternatePaymentMailIfNeeded(currentPlan, authManager, blockingPref, isMailTrackedThisVisit, subscriptionManager, context, stringsContext, if (productQueryAnsweredWithoutProduct.value) "product_query_late_answer" else "product_query_gave_up")
        }
    }
}
