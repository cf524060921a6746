/*
 * Refreshes subscription state on a background coroutine, then syncs the purchase tagged "home".
 */
package com.syrono.ai.keyboard.app.home

import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.lib.util.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun launchSubscriptionSync(
    scope: CoroutineScope,
    subscriptionManager: Lazy<SubscriptionManager>
) {
    scope.launch(Dispatchers.Default) {
        // The caller returns at once, and the work starts a second later on Dispatchers.Default.
        delay(1000)
        // Reconnect when the last connection is older than 3 minutes, otherwise retry a missing product query
        if (TimeUtils.findDifferenceWithCurrentTimeInMinutes(subscriptionManager.value.lastConnectedTime) > 3) {
            subscriptionManager.value.startConnection()
        } else {
            if (subscriptionManager.value.product == null) {
                // Only this path waits a further second. When a product is already present,
                // nothing is queried.
                delay(1000)
                subscriptionManager.value.queryProduct()
            }
        }
        // Runs after either branch, whether or not a reconnect or query happened.
        subscriptionManager.value.syncPurchaseSafely("home")
    }
}
