/*
 * Refreshes the billing connection in the background after a one-second pause, then syncs
 * purchases tagged with the home source.
 */
package com.syrono.ai.keyboard.app.home

import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.lib.util.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineScope.launchSubscriptionSync(subscriptionManager: Lazy<SubscriptionManager>) {
    this.launch(Dispatchers.Default) {
        delay(1000)
        // A connection older than five minutes is restarted. Otherwise, product details are
        // queried again after another second, but only if none are loaded.
        if(TimeUtils.findDifferenceWithCurrentTimeInMinutes(subscriptionManager.value.lastConnectedTime) > 5){
            subscriptionManager.value.startConnection()
        }else{
            if(subscriptionManager.value.productMobile == null){
                delay(1000)
                subscriptionManager.value.queryProduct()
            }
        }
        subscriptionManager.value.syncPurchaseSafely("home")
    }
}
