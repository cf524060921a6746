/*
 * Receives Google Play Billing callbacks for SubscriptionManager and writes the results back into
 * its shared state. A successful product-details response fills the desktop and mobile products,
 * derives a country from the desktop product's price currency, and emits isReady on the manager's
 * ioScope. A failed one can flag billing as permanently unavailable, sends analytics, and launches
 * retryQueryProduct. Purchase updates and purchase-query results both go to processPurchaseUpdate
 * and differ only in its boolean argument. Purchase history is only reported to DebugPaymentIssue.
 */
package com.syrono.ai.keyboard.app.subscription

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.analytics.DebugPaymentIssue
import app.country.CountryTracker
import com.syrono.ai.keyboard.lib.util.TimeUtils

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * One instance acts as all four listener types, so every callback works on the same manager
 * reference.
 */
class SubscriptionManagerListeners
    constructor(private val manager: SubscriptionManager) : PurchasesResponseListener, PurchaseHistoryResponseListener,
    PurchasesUpdatedListener, ProductDetailsResponseListener {

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Timber.d("<<Subscription Query success, products found: ${productDetailsList.size}")
                // Find both mobile and desktop subscription products
                manager.product = productDetailsList.find { it.productId == manager.subscriptionDesktopProductId }
                manager.productMobile = productDetailsList.find { it.productId == manager.subscriptionProductId }

                Timber.d("<<Subscription Desktop product: ${manager.product?.productId}, Mobile product: ${manager.productMobile?.productId}")
                
                // 國家追蹤(trackCountryFromCurrency)
                val currencyCode = manager.product?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
                if (currencyCode != null) {
                    val countryTracker = manager.countryTracker
                    // Errors from currency mapping, the preference write or the launch are logged
                    // instead of escaping the callback, so isReady is still emitted below.
                    try {
                        // 只在前景執行
                        if (countryTracker.isAppInForeground()) {
                            // A currency with no mapped country returns null, and then nothing is
                            // stored or launched.
                            CountryTracker.currencyToCountry(currencyCode)?.let { country ->
                                // 記錄由貨幣推得的國家
                                countryTracker.prefs.device.countryFromCurrency.set(country, true)
                                // 這個貨幣是否對應到多個國家
                                countryTracker.launchTrackCountry()
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "CountryTracker - Error in trackCountryFromCurrency")
                    }
                }

                // emit is called inside a coroutine on ioScope. It runs even when neither product
                // was found in the list.
                manager.ioScope.launch {
                    manager.isReady.emit(true)
                }
            }
            else -> {
                Timber.e("<<Subscription Query failed. Code: ${billingResult.responseCode}, Message: ${billingResult.debugMessage}")

                // 判斷計費是否永久不可用
                val isPermanentlyUnavailable = billingResult.responseCode in listOf(
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR
                )

                // Only BILLING_UNAVAILABLE, FEATURE_NOT_SUPPORTED and DEVELOPER_ERROR set this
                // flag. This callback never clears it, and the retry below is still launched for
                // these codes.
                if (isPermanentlyUnavailable) {
                    manager._isBillingPermanentlyUnavailable.value = true
                    Timber.e("<<Subscription Query permanently failed - user should use website")

                    Analytics.track("subscription_query_permanently_unavailable", mapOf(
                        "error_code" to billingResult.responseCode.toString(),
                        "error_message" to billingResult.debugMessage
                    ))
                }

                // maxRetriesQuery 為 0 時送出失敗訊息
                if (manager.maxRetriesQuery == 0) {
                    // The delays are minutes since classCreatedTime and since lastConnectedTime.
                    // For example, a manager created 12 minutes ago that connected 2 minutes ago
                    // reports 12 and 2.
                    Analytics.track("subscription_query_failed", mapOf(
                        "error_code" to billingResult.responseCode.toString(),
                        "error_message" to billingResult.debugMessage,
                        "delay_from_class_start" to TimeUtils.findDifferenceWithCurrentTimeInMinutes(manager.classCreatedTime),
                        "delay_from_connect_time" to TimeUtils.findDifferenceWithCurrentTimeInMinutes(manager.lastConnectedTime)
                    ))
                }
                
                // The retry is launched for every non-OK code, whether or not the failure was
                // classed as permanent.
                manager.ioScope.launch { manager.retryQueryProduct() }
            }
        }
    }

    override fun onPurchaseHistoryResponse(result: BillingResult, list: MutableList<PurchaseHistoryRecord>?) {
        // Only the first record is read. A null or empty list gives empty strings for token,
        // products and time, and a total_count of 0.
        val record: PurchaseHistoryRecord? = list?.getOrNull(0)
        val token = record?.purchaseToken ?: ""
        val products = record?.products?.toString()?: ""
        val purchaseTime = record?.purchaseTime?.toString()?: ""
        // This gate on the stored last purchase time guards the debug events of all three purchase
        // callbacks.
        if (DebugPaymentIssue.isTrackingStarted(manager.prefs.subscription.lastPurchasedTime.get())) {
            DebugPaymentIssue.trackEvent("history_success", mapOf("total_count" to (list?.size ?: 0),
                "tokenId" to token, "products" to products, "purchaseTime" to purchaseTime))
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        Timber.d("<<Subscription subscription_connect_sync_purchase_callback")
        if (DebugPaymentIssue.isTrackingStarted(manager.prefs.subscription.lastPurchasedTime.get())) {
            DebugPaymentIssue.trackEvent("subscription_connect_sync_purchase_callback", null)
        }
        // The list may be null here, and false marks this as an update callback, not a query
        // result.
        manager.processPurchaseUpdate(billingResult, list, false)
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        if (DebugPaymentIssue.isTrackingStarted(manager.prefs.subscription.lastPurchasedTime.get())) {
            DebugPaymentIssue.trackEvent("subscription_sync_purchase_result_success", null)
        }
        Timber.d("<<Subscription syncPurchase is over purchases=${purchases.size}")
        // true is the only difference from onPurchasesUpdated, which lets processPurchaseUpdate
        // tell a query result apart from an update callback.
        manager.processPurchaseUpdate(billingResult, purchases, true)
    }
}
