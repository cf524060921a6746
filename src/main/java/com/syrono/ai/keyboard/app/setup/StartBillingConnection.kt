/*
 * Starts a billing connection through the lazily created subscription manager.
 */
package com.syrono.ai.keyboard.app.setup

import com.syrono.ai.keyboard.app.subscription.SubscriptionManager

fun startBillingConnection(
    subscriptionManager: Lazy<SubscriptionManager>
) {
    //try billing reconnect
    subscriptionManager.value.startConnection()
}
