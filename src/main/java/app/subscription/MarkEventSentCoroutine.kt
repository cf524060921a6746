package app.subscription

import timber.log.Timber

/**
 * Marks the server-side success event for [token] as sent.  Any throw
 * is logged and swallowed.
 */
internal suspend fun SubscriptionBillingManager.markEventSent(token: String) {
    try {
        syroNoServer.markSuccessEventSent(token)
    } catch (cause: Throwable) {
        Timber.e(
            "<<Subscription markSuccessEventSent failed: ${cause.message}"
        )
    }
}
