/*
 * Starts billing work from the buy screen, each branch at most once per flag. If isEnabledState()
 * is false for the readiness state and no init was tried, it launches a non-forced connection on
 * the IO dispatcher. If the manager has no product and no query was tried, it queries products.
 * Each branch also logs an analytics event.
 */
package app.paywall

import Kc.e_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.analytics2.AnalyticsFacade
import app.subscription.SubscriptionBillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun BillingInitCoroutine(
    coroutineScope: CoroutineScope,
    isBillingClientReady: State<Boolean?>,
    hasBillingInitAttempted: MutableState<Boolean>,
    subscriptionManager: Lazy<SubscriptionBillingManager>,
    hasBillingQueryAttempted: MutableState<Boolean>
) {
    if (!isBillingClientReady.isEnabledState() && !hasBillingInitAttempted.value) {
        // Set before launching so a repeated call won't start another connection.
        hasBillingInitAttempted.value = true
        e_2.a.b("<<Billing client not ready, starting connection...")
        AnalyticsFacade.trackEvent("billing_init_from_buy_screen", null)
        coroutineScope.launch(Dispatchers.IO) {
            ClearSubscriptionCoroutine(subscriptionManager = subscriptionManager)
        }
    }
    if (subscriptionManager.value.getProduct() == null && !hasBillingQueryAttempted.value) {
        hasBillingQueryAttempted.value = true
        subscriptionManager.value.queryProducts()
        AnalyticsFacade.trackEvent("billing_query_product_from_buy_screen", null)
    }
}
