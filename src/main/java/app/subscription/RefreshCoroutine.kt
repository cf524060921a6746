/*
 * Refresh delegates entirely to connectIfRetryPending, doing nothing else.
 */
package app.subscription

/**
 * Driver for [SubscriptionManager.connectIfRetryPending].
 */
internal fun SubscriptionManager.refresh() {
    connectIfRetryPending()
}
