/*
 * Builds a suspend block that starts the subscription manager's connection.
 */
package com.syrono.ai.keyboard.app.setup

import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import kotlinx.coroutines.CoroutineScope

/**
 * The lazy manager is first read when the block runs.
 */
fun startSubscriptionConnection(
    subscriptionManagerDelegate: Lazy<SubscriptionManager>,
): (suspend CoroutineScope.() -> Unit) =
    { subscriptionManagerDelegate.value.startConnection() }
