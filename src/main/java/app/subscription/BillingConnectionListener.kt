/*
 * Handles Play billing connection callbacks for one connect attempt, updating the manager's shared
 * state: readiness, the permanently-unavailable flag, the reconnect policy and retry counters. A
 * successful setup resets that state, marks the manager ready, then queries products and syncs
 * purchases. A failed setup or a disconnect clears readiness, records the event with the reconnect
 * policy and starts a retry for the captured attempt. Tracker events are recorded only inside the
 * analytics window, while the facade failure events below are not gated by that window.
 */
package app.subscription

import Kc.e_2
import app.analytics2.AnalyticsFacade
import app.analytics2.AnalyticsTracker
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import app.country.TimeUtils

/**
 * [BillingClientStateListener] bound to one connect attempt.
 *
 * Each instance carries the [client] the connect ran against and the
 * [connectAttempt] it belongs to.  Both callbacks act only while this
 * listener is still the manager's active connect listener and [client]
 * is still the manager's current billing client; otherwise the callback
 * is logged and ignored.
 */
internal class BillingConnectionListener(
    private val subscriptionManager: SubscriptionManager,
    private val client: BillingClient,
    private val connectAttempt: Long
) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        val sm = subscriptionManager
        // Liveness uses reference identity, not equals, and both checks must match, so an older
        // listener is ignored even if it shares the current client.
        val alive = this === sm.activeConnectListener && client === sm.billingClient
        if (!alive) {
            e_2.a.b("<<Subscription drop of a superseded connect, ignored")
            return
        }
        if (AnalyticsTracker.isWithinWindow(sm.prefs.appPrefs.analyticsWindowStart.get())) {
            AnalyticsTracker.recordEvent("subscription_connect_disconnected", null)
        }
        // Readiness drops and the client is retired before the disconnect time is recorded and the
        // retry starts, so the retry begins from a not-ready state.
        sm.readyState.value = false
        sm.retireClient(client)
        sm.reconnectPolicy.markDisconnected(System.currentTimeMillis())
        // The retry runs with the attempt captured by this listener.
        sm.startConnectRetry(connectAttempt)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val sm = subscriptionManager
        val alive = this === sm.activeConnectListener && client === sm.billingClient
        if (!alive) {
            e_2.a.b("<<Subscription setup answer from a superseded connect, ignored")
            return
        }
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (AnalyticsTracker.isWithinWindow(sm.prefs.appPrefs.analyticsWindowStart.get())) {
                AnalyticsTracker.recordEvent("subscription_connect_success", null)
            }
            // Each successful connect restores the query retry budget to its full maximum.
            sm.maxRetriesQuery = sm.maxRetryCount
            sm.lastConnectedTime = System.currentTimeMillis()
            sm.reconnectPolicy.markConnected(sm.lastConnectedTime)
            // Clear the permanently-unavailable flag on a successful connect
            if (!sm.isPermanentQueryError()) {
                sm.permanentlyUnavailableState.value = false
            }
            sm.billingGiveUp.reset()
            sm.readyState.value = true
            e_2.a.b("<<Subscription Connected")
            // Products are queried and purchases synced only after readyState is true.
            sm.queryProducts()
            sm.syncPurchases(forceSync = false)
        } else {
            if (AnalyticsTracker.isWithinWindow(sm.prefs.appPrefs.analyticsWindowStart.get())) {
                AnalyticsTracker.recordEvent("subscription_connect_failed", mapOf(
                    "error_code" to billingResult.responseCode.toString(),
                    "error_message" to billingResult.debugMessage
                ))
            }
            sm.readyState.value = false
            // BILLING_UNAVAILABLE: latch the permanently-unavailable flag.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                sm.permanentlyUnavailableState.value = true
                e_2.a.d(
                    "<<Subscription Billing permanently unavailable - user should use website"
                )
                AnalyticsFacade.trackEvent("subscription_billing_permanently_unavailable", mapOf(
                    "error_code" to billingResult.responseCode.toString(),
                    "error_message" to billingResult.debugMessage
                ))
            }
            // The failure is recorded before the suppression check, so the current failure counts
            // toward that decision.
            sm.reconnectPolicy.recordFailure()
            if (!sm.reconnectPolicy.shouldSuppressFailureEvent()) {
                // Unlike the tracker event above, this event is not limited to the analytics
                // window; it also carries minutes elapsed since the manager was created.
                AnalyticsFacade.trackEvent("subscription_connect_failed", mapOf(
                    "error_code" to billingResult.responseCode.toString(),
                    "error_message" to billingResult.debugMessage,
                    "delay_from_class_start" to
                        TimeUtils.minutesSince(sm.classCreatedTime)
                ))
            }
            e_2.a.d(
                "<<Subscription Failed. Code: ${billingResult.responseCode}" +
                    " Error Message: ${billingResult.debugMessage}"
            )
            // The retry runs with the attempt captured by this listener.
            sm.startConnectRetry(connectAttempt)
        }
    }
}
