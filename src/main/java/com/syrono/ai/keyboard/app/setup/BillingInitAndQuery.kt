/*
 * Prepares billing for the buy screen: it sets both retry limits, starts a background billing
 * connection once if the client is not ready, and queries the product once if none is loaded. The
 * caller owns the MutableState flags that record each attempt, so repeated calls do not repeat an
 * attempt until the caller resets its flag.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

fun billingInitAndQuery(
    coroutineScope: CoroutineScope,
    dummyState: MutableState<Boolean>,
    subscriptionManager: Lazy<SubscriptionManager>,
    isBillingClientReady: MutableState<Boolean>,
    hasBillingInitAttempted: MutableState<Boolean>,
    hasBillingQueryAttempted: MutableState<Boolean>
) {
    // Flipping this flag gives its observers a new value on every call, for example false becomes
    // true.
    dummyState.value = !dummyState.value
    subscriptionManager.value.apply {
        maxRetriesConnection = subscriptionManager.value.maxRetryCount
        maxRetriesQuery = subscriptionManager.value.maxRetryCount
    }
    //try billing init if client isn't ready
    if (!isBillingClientReady.value) {
        // The flag is set before the launch, so a second call made while a connection is still
        // starting does not launch another.
        if (!hasBillingInitAttempted.value) {
            hasBillingInitAttempted.value = true
            Timber.d("<<Billing client not ready, starting connection...")

            //track
            Analytics.track("billing_init_from_buy_screen", null)

            //init
            coroutineScope.launch(Dispatchers.IO) {
                // Runs on the IO dispatcher, which keeps the connection call off the caller's
                // thread.
                startBillingConnection(subscriptionManager)
            }
        }
    }
    //query product
    if (subscriptionManager.value.product == null && !hasBillingQueryAttempted.value) {
        hasBillingQueryAttempted.value = true
        subscriptionManager.value.queryProduct()
        Analytics.track(
            name = "billing_query_product_from_buy_screen",
            data = null,
        )
    }
}
