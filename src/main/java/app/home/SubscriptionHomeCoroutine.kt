/*
 * Waits a second, then reconnects billing if the last connection is over three minutes old, else
 * fetches a missing product after another second; every path ends by syncing purchases tagged
 * "home".
 */
package app.home

import app.country.TimeUtils
import app.subscription.SubscriptionBillingManager
import kotlinx.coroutines.delay

suspend fun SubscriptionHomeCoroutine(subscriptionManagerDelegate: Lazy<SubscriptionBillingManager>) {
    delay(1000L)
    val lastConnection = subscriptionManagerDelegate.value.lastConnectedTime
    if (TimeUtils.minutesSince(lastConnection) > 3) {
        subscriptionManagerDelegate.value.connect(force = false)
    } else if (subscriptionManagerDelegate.value.product == null) {
        delay(1000L)
        subscriptionManagerDelegate.value.queryProduct()
    }

    subscriptionManagerDelegate.value.syncPurchaseSafely("home")
}
