package app.subscription

import Kc.e_2
import app.analytics2.AnalyticsTracker
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Forwards Play billing purchase results into the manager.
 *
 * Two flavors of the same call, distinguished by a boolean at the call
 * site:
 *
 * * `onPurchasesUpdated` is the [PurchasesUpdatedListener] callback.
 *   It is forwarded as a "result" callback.
 *
 * * [onQueryPurchasesResponse] handles the [PurchasesResponseListener]
 *   callback for `queryPurchasesAsync`.  It is forwarded as a "sync"
 *   callback.
 *
 * Both record their analytics event only inside the tracker's window.
 */
internal class SubscriptionPurchaseListener(
    private val manager: SubscriptionManager
) : PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * Purchase-flow callback. Purchases may be null here and are passed on unchanged, with
     * isResultFlow = true.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        e_2.a.b("<<Subscription subscription_connect_sync_purchase_callback")
        if (AnalyticsTracker.isWithinWindow(manager.prefs.appPrefs.analyticsWindowStart.get())) {
            AnalyticsTracker.recordEvent("subscription_connect_sync_purchase_callback", null)
        }
        manager.onPurchasesResult(billingResult, purchases, isResultFlow = true)
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        // This event is recorded before billingResult is looked at, inside the tracker window read
        // from prefs.
        if (AnalyticsTracker.isWithinWindow(manager.prefs.appPrefs.analyticsWindowStart.get())) {
            AnalyticsTracker.recordEvent("subscription_sync_purchase_result_success", null)
        }
        e_2.a.b(
            "<<Subscription syncPurchase is over purchases=${purchases.size}"
        )
        // Same manager entry as the update callback; isResultFlow = false marks the query path.
        manager.onPurchasesResult(billingResult, purchases, isResultFlow = false)
    }
}
