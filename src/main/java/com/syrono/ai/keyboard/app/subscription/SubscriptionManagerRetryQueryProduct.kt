/*
 * Queries the product again after ten seconds while query retries remain, spending one retry each
 * time.
 */
package com.syrono.ai.keyboard.app.subscription

import kotlinx.coroutines.delay

suspend fun SubscriptionManager.retryQueryProduct() {
    if (maxRetriesQuery > 0) {
        delay(10000)
        maxRetriesQuery -= 1
        queryProduct()
    }
}
