package app.subscription

import Kc.e_2

/**
 * Marks the server-side success event for [token] as sent.  Any throw
 * is logged and swallowed.
 */
internal suspend fun SubscriptionManager.markEventSent(token: String) {
    try {
        apiServer.markSuccessEventSent(token)
    } catch (cause: Throwable) {
        e_2.a.o(
            "<<Subscription markSuccessEventSent failed: ${cause.message}"
        )
    }
}
