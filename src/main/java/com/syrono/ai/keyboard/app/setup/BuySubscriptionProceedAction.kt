/*
 * Builds a click handler that defers to proceedToBuySubscription, passing along the shared
 * loading, error and dialog states.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager

/**
 * The lazy manager is passed on unread, so building the handler does not create it.
 */
fun BuySubscriptionProceedAction(
    proceed: (Any?, Any?, Any?) -> Unit,
    loading: MutableState<Boolean>,
    error: MutableState<Boolean>,
    subscriptionManagerDelegate: Lazy<SubscriptionManager>,
    dialog: MutableState<Offering?>,
): () -> Unit = {
    proceedToBuySubscription(
        proceed,
        loading,
        error,
        subscriptionManagerDelegate,
        dialog,
    )
}
