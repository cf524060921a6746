/*
 * Retries a dropped connection after five seconds and spends one per-connection retry each time;
 * once the overall disconnect count reaches its cap, it logs an error and reports an analytics
 * event instead.
 */
package com.syrono.ai.keyboard.app.subscription

import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.delay
import timber.log.Timber

suspend fun SubscriptionManager.retryConnect() {
    // If the per-connection retries are spent but the overall cap is not reached, neither branch
    // runs.
    if (maxRetriesConnection > 0 && totalDisconnectRetries < maxTotalDisconnectRetries) {
        delay(5000)
        maxRetriesConnection -= 1
        Timber.d("<<Subscription Retrying Connection (attempt $totalDisconnectRetries/$maxTotalDisconnectRetries)")
        lastConnectionStartTime = 0L
        startConnection()
    } else if (totalDisconnectRetries >= maxTotalDisconnectRetries) {
        Timber.e("<<Subscription Max disconnect retries reached, stopping retries")
        Analytics.track("subscription_max_disconnect_retries", mapOf("total_attempts" to totalDisconnectRetries.toString()))
    }
}
