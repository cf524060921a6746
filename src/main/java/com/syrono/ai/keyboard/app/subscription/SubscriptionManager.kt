/*
 * Manages Google Play subscriptions. It connects a BillingClient, queries two subscription
 * products, launches purchase sheets, and turns purchase updates into a plan that the backend has
 * verified. startConnection builds the client, and the client's listener feeds
 * processPurchaseUpdate. Once setup succeeds it calls queryProduct at once and, 8 seconds later,
 * syncPurchase, which sends owned subscriptions down the same processPurchaseUpdate path.
 * processPurchase acknowledges under a mutex, then onPurchaseSuccess stores only the plan the
 * server answers. makePurchase needs product or productMobile to be set and the client to be
 * ready, and UI state is exposed through the StateFlows declared below.
 */
package com.syrono.ai.keyboard.app.subscription

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.analytics.DebugPaymentIssue
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.lib.util.TimeUtils
import com.google.common.collect.ImmutableList
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import kotlin.time.Duration.Companion.seconds

import timber.log.Timber

/**
 * Holds one BillingClient at a time and replaces it on every reconnect. All background work runs
 * in ioScope, whose SupervisorJob stops one failed coroutine from cancelling the others.
 */
class SubscriptionManager(val context: Context) {

    internal val prefs by florisPreferenceModel()


    internal val syroNoServer by context.syroNoServer()

    internal val blockingPref by context.blockingPref()
    internal val countryTracker by context.florisApplication().countryTracker
    private val authManager by context.authManager()

    // Track permanent billing unavailability
    internal val _isBillingPermanentlyUnavailable = MutableStateFlow(false)
    val isBillingPermanentlyUnavailable: StateFlow<Boolean> = _isBillingPermanentlyUnavailable.asStateFlow()


    /**
     * Set by makePurchase and invoked on the main dispatcher only after the backend verifies a
     * purchase. It is not cleared afterwards, so a later verified purchase found by a sync invokes
     * it again.
     */
    var onSuccessCallBack: (() -> Unit)? = null

    /**
     * Raised in onBillingSetupFinished whatever the response code. Lowered on disconnect, on a
     * forced reconnect and when a stale client is torn down.
     */
    val isReady = MutableStateFlow(false)
    /**
     * Adds billingClient.isReady because isReady turns true even when setup fails. A false value
     * short-circuits the && so billingClient is read only after setup has assigned it. Eager
     * sharing keeps the value current without collectors.
     */
    internal val isBillingClientReady: StateFlow<Boolean> by lazy {
        isReady.map { ready -> (ready && billingClient.isReady).also {
            Timber.d("<<Subscription is ready: $it")
        } }.stateIn(ioScope, SharingStarted.Eagerly, false)
    }

    /**
     * Cleared as soon as a purchase reaches onPurchaseSuccess, before the backend check finishes.
     */
    val isPurchaseLoader = MutableStateFlow(false)

    /** Restore-purchase status line and flag; a completed sign-in clears both (app.signin.AuthRepository). */
    val statusMessage = MutableStateFlow("")
    val isRestoring = MutableStateFlow(false)
    /**
     * True only while the loader flag is set and the client is ready, so the loading state ends by
     * itself when the connection drops.
     */
    internal val isPurchaseLoading: StateFlow<Boolean> by lazy {
        combine(isPurchaseLoader, isBillingClientReady) { loader, ready -> (loader && ready).also {
            Timber.d("<<Subscription is purchase loading: $it")
        } }.stateIn(ioScope, SharingStarted.Eagerly, false)
    }

    val isAnonymousSubscriptionPresent = MutableStateFlow(false)

    val premiumPresentWithAnotherEmailId = MutableStateFlow("")


    internal val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var billingClient: BillingClient
    internal val maxRetryCount = 3
    internal var maxRetriesQuery = maxRetryCount
    internal var maxRetriesConnection = maxRetryCount
    /**
     * Retry budget for processPurchase while the client cannot acknowledge. Each retry waits 10 s,
     * queries products, then waits 20 s, so 20 retries span about 10 minutes. Seeing an already
     * acknowledged purchase restores it to 20.
     */
    private var maxRetriesPurchaseCheck = 20
    /**
     * Seeded from the stored attempt time and updated by makePurchase. onPurchaseSuccess zeroes
     * the stored preference but not this field, and syncPurchaseSafely compares against this
     * field.
     */
    private var lastTryPurchaseTime = prefs.subscription.lastPurchasedTime.get()
    /**
     * getPrice, getPriceAfterOffer and makePurchase use productMobile for base plans
     * premium-annual and premium-flat-annual and product for all other plans. While a product is
     * null, the price functions return null for its plans.
     */
    internal var product: ProductDetails? = null
    internal var productMobile: ProductDetails? = null
    /**
     * Window after lastConnectionStartTime during which startConnection treats an attempt as still
     * in progress and does nothing.
     */
    private val connectionTimeoutMs = 15000L // 15 second timeout for connection
    /**
     * Set when setup finishes and zeroed on disconnect. The not-ready analytics events report the
     * minutes since this time.
     */
    internal var lastConnectedTime: Long = 0L

    /**
     * Purchase token of the owned subscription as last seen by processPurchaseUpdate. It is
     * cleared at the start of every update and on each setup finish. When it is present and
     * subscriptionInfo is given, makePurchase sends the purchase as a replacement of this token.
     */
    private var oldPurchaseToken: String? = null
    /**
     * After this many automatic reconnects following service disconnects, the disconnect listener
     * stops rescheduling. A successful setup resets the counter, and so does any startConnection
     * that proceeds after an earlier attempt.
     */
    internal val maxTotalDisconnectRetries = 20
    internal var totalDisconnectRetries = 0
    /**
     * Serialises the acknowledge step of processPurchase. The server verification in
     * onPurchaseSuccess runs in its own coroutine, outside this lock.
     */
    private val processPurchaseLock = Mutex()
    /**
     * Formatted price of the plan chosen in the latest makePurchase, reported in the
     * subscription_purchase event. It is empty when no price was found.
     */
    private var lastPurchaseAttemptPrice: String = ""
    /**
     * 0 means no attempt is recorded, so connect(force) zeroes it to skip the in-progress window.
     */
    internal var lastConnectionStartTime = 0L
    internal val classCreatedTime = System.currentTimeMillis()
    private var isSubscriptionSuccessEventFired = false

    /**
     * Product id of the mobile subscription. Purchases and history records are matched on it
     * before the desktop id.
     */
    @SuppressLint("CheckResult")
    internal val subscriptionProductId =
        "syrono_subscription"

    internal val subscriptionDesktopProductId = "syrono_desktop_subscription"

    /**
     * Returns the formatted price of the cheapest non-zero phase of the offer matching basePlanId
     * and offerId exactly. A null offerId matches only the base-plan entry. Example: phases of 0,
     * 199000 and 499000 micros give the 199000-micro price, the paid intro price rather than the
     * free trial.
     */
    @SuppressLint("CheckResult")


    fun getPrice(
        basePlanId: String,
        offerId: String?
    ) = (if (basePlanId.equals("premium-annual") || basePlanId.equals("premium-flat-annual")) productMobile else product)?.subscriptionOfferDetails?.find {
        it.basePlanId == basePlanId && it.offerId == offerId
    }?.pricingPhases?.pricingPhaseList?.filter { it.priceAmountMicros != 0L }?.minByOrNull {
        it.priceAmountMicros
    }?.formattedPrice

    /**
     * Returns the most expensive phase of the matching offer, used as the price once intro phases
     * end. Unlike getPrice, an empty offerId is treated like null and reads the base-plan entry.
     * Example: phases of 0 and 499000 micros give the 499000-micro price.
     */
    fun getPriceAfterOffer(
        basePlanId: String,
        offerId: String?
    ) = (if (basePlanId.equals("premium-annual") || basePlanId.equals("premium-flat-annual")) productMobile else product).let {
        if (offerId.isNullOrEmpty()) (it?.subscriptionOfferDetails?.find { subscriptionOfferDetails ->
            subscriptionOfferDetails.basePlanId == basePlanId && subscriptionOfferDetails.offerId == null // Base price without offer (offer case has same base plan id)
        }?.pricingPhases?.pricingPhaseList?.maxByOrNull { pricingPhase -> pricingPhase.priceAmountMicros }?.formattedPrice) else it?.subscriptionOfferDetails?.find { subscriptionOfferDetails ->
            subscriptionOfferDetails.basePlanId == basePlanId && subscriptionOfferDetails.offerId == offerId
        }?.pricingPhases?.pricingPhaseList?.maxByOrNull { pricingPhase -> pricingPhase.priceAmountMicros }?.formattedPrice
    }

    /**
     * Suspends until Play answers the acknowledgement of this token, using the billing-ktx
     * extension.
     */
    private suspend fun ackPurchase(purchaseToken: String): BillingResult {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
        return billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
    }


    /**
     * Records the attempt, reports intent, then opens the Play purchase sheet for the exact planId
     * and offerId. The outcome arrives later through the client listener in processPurchaseUpdate.
     * Throws when the product or offer token is missing (the !! checks), when launchBillingFlow
     * fails, or when the client is not ready; in the last case a reconnect is started first.
     * Callers must therefore catch.
     */
    fun makePurchase(
        activity: Activity,
        planId: String,
        offerId: String?,
        successCallBck: (() -> Unit),
        subscriptionInfo: SubscriptionInfo?
    ) {
        DebugPaymentIssue.trackEvent(
            "subscription_purchase_started",
            mapOf("planId" to planId, "offerId" to (offerId ?: ""))
        )

        Timber.d("<<Subscription Making Purchase planId=$planId, offerId=$offerId")
        // Counts attempts in a window measured from the previous attempt, and the anchor moves on
        // every call. Example: attempts at 10:00 and then at 09:00 the next day give count+1 and
        // move the anchor to 09:00. A next attempt after 09:00 the following day resets the count
        // to 1.
        val anchor = prefs.subscription.lastPurchasedTime.get()
        val count = prefs.subscription.totalPurchaseCountInADay.get()
        val currentTime = System.currentTimeMillis()
        if (currentTime - anchor > 86400000) {
            prefs.subscription.totalPurchaseCountInADay.set(1) // Reset count to 1 after 24 hours
        } else {
            prefs.subscription.totalPurchaseCountInADay.set(count + 1) // Increment count
        }
        prefs.subscription.lastPurchasedTime.set(System.currentTimeMillis()) // Update last try time
        lastTryPurchaseTime = System.currentTimeMillis()

        // Intent reporting is best-effort. Any exception here, including from the !! on the
        // country values, is swallowed so it never stops the purchase.
        runCatching {
            val currencyCode = product?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
            val price = getPrice(planId, offerId)
            val priceAfterOffer = getPriceAfterOffer(planId, offerId)
            val userCountry = prefs.user.country.get()
            val countryFromCurrency = prefs.device.countryFromCurrency.get()
            val countryFromIp = prefs.device.countryFromIp.get()
            val eventData = mapOf(
                "plan_id" to planId,
                "offer_id" to (offerId ?: ""),
                "price" to (price ?: ""),
                "price_after_offer" to (priceAfterOffer ?: ""),
                "currency_code" to (currencyCode ?: ""),
                "user_country" to (userCountry ?: ""),
                "country_from_currency" to (countryFromCurrency ?: ""),
                "country_from_ip" to (countryFromIp ?: "")
            )

            Analytics.track("subscription_intent", eventData)

            syroNoServer.trackSubscriptionIntent(
                planId,
                offerId ?: "",
                price ?: "",
                priceAfterOffer ?: "",
                currencyCode ?: "",
                userCountry!!,
                countryFromCurrency!!,
                countryFromIp!!
            )
        }

        // Stored before launching so that the later asynchronous success can reach this caller.
        // The plan and offer ids are persisted too.
        this.onSuccessCallBack = successCallBck
        prefs.subscription.lastPurchasedPlanId.set(planId)
        prefs.subscription.lastPurchasedOfferId.set(offerId ?: "")
        val selectedOfferPrice = getPrice(planId, offerId)
        lastPurchaseAttemptPrice = selectedOfferPrice ?: ""

        // Get the product details
        val productDetails =
            if (planId.equals("premium-annual") || planId.equals("premium-flat-annual")) {
                productMobile
            } else {
                product
            }

        productDetails?.subscriptionOfferDetails?.forEach {
            Timber.d("<<Subscription Available Offer: basePlanId=${it.basePlanId}, offerId=${it.offerId}, offerToken=${it.offerToken}")
        }

        // Find the correct offer token
        val offerToken = productDetails?.subscriptionOfferDetails?.find {
            it.offerId == offerId && it.basePlanId == planId
        }?.offerToken

        // Build the billing flow parameters
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails!!)
                        .setOfferToken(offerToken!!)
                        .build()
                )
            )

        // Check if the user is upgrading and add the replacement mode if necessary
        if (oldPurchaseToken != null && subscriptionInfo != null) {
            Timber.d("<<Subscription Upgrading")

            fun getReplacementMode(): Int {
                return BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE
            }

            val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldPurchaseToken!!)
                .setSubscriptionReplacementMode(getReplacementMode())
                .build()

            billingFlowParamsBuilder.setSubscriptionUpdateParams(updateParams)
        }

        val billingFlowParams = billingFlowParamsBuilder.build()

        // Launch the billing flow
        if (billingClient.isReady) {
            // launchBillingFlow only shows the sheet. A non-OK code means the sheet could not be
            // shown, and it is rethrown to the caller.
            val responseCode =
                billingClient.launchBillingFlow(activity, billingFlowParams)
            if (responseCode.responseCode != BillingClient.BillingResponseCode.OK) {
                Timber.e("<<Subscription Error in Launching Billing Flow. Code: $responseCode, debugMessage: ${responseCode.debugMessage}")
                throw Exception("Code: $responseCode, debugMessage: ${responseCode.debugMessage}")
            }
        } else {
            Timber.e("<<Subscription Billing Client is not ready, attempting to reconnect")
            Analytics.track(
                "billing_client_not_ready_on_purchase",
                mapOf(
                    "plan_id" to planId,
                    "offer_id" to (offerId ?: ""),
                    "last_connected_time" to TimeUtils.findDifferenceWithCurrentTimeInMinutes(
                        lastConnectedTime
                    )
                )
            )
            // The reconnect runs without waiting, so the user has to start the purchase again once
            // the client is ready.
            ioScope.launch {
                startConnection()
            }
            throw Exception("Billing service is connecting. Please try again in a moment.")
        }
    }


    /**
     * Shared sink for the client listener (fromConnectionListener false) and syncPurchase (true).
     * OK with an empty list means nothing is owned on Play, so a locally premium plan is
     * re-checked with the server if the last check is over 3 hours (10800000 ms) old. OK with
     * purchases keeps the first match for either product id as the upgrade token and processes it.
     * ITEM_ALREADY_OWNED triggers a resync, and other codes only clear the token.
     */
    internal fun processPurchaseUpdate(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
        fromConnectionListener: Boolean
    ) {
        // Cleared first so that a failed, cancelled or empty update leaves no stale token for
        // makePurchase to upgrade from.
        oldPurchaseToken = null
        Timber.i("<<Subscription Purchase Listener Updated isFromOnConnect=$fromConnectionListener, purchasesCount=${purchases?.size} responseCode=${billingResult.responseCode}, debugMessage=${billingResult.debugMessage}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null && purchases.size == 0) {
                if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.lastPurchasedTime.get())) {
                    DebugPaymentIssue.trackEvent("no_product_found", null)
                }
                val isPremiumSubscriptionPresent =
                    blockingPref.getSelectedPlan() == "premium"
                val lastCheckTime = prefs.subscription.lastCheckWithServerTime.get()
                Timber.d("<<Subscription No Response from Purchase Update. isSubPresent=$isPremiumSubscriptionPresent, lastCheckTime=$lastCheckTime")

                // Example: a last check 4 hours ago gives 14400000 > 10800000, so
                // updatePlanAfterServerCheck runs in the background. A check 1 hour ago does
                // nothing.
                if (isPremiumSubscriptionPresent && System.currentTimeMillis() - lastCheckTime > 3 * 60 * 60 * 1000) {
                    ioScope.launch { updatePlanAfterServerCheck() }
                }
            } else {
                // Only the first purchase holding either product id is handled, and the rest of
                // the list is ignored.
                val currentPurchase =
                    purchases?.find { it.products.contains(subscriptionProductId) || it.products.contains(subscriptionDesktopProductId) }
                oldPurchaseToken = currentPurchase?.purchaseToken
                if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.lastPurchasedTime.get())) {
                    DebugPaymentIssue.trackEvent(
                        "product_found",
                        mapOf(
                            "order_id" to (currentPurchase?.orderId ?: ""),
                            "is_acknowledged" to (currentPurchase?.isAcknowledged ?: "")
                        )
                    )
                }
                Timber.d("<<Subscription Purchase subscriptionId Purchase. isFromUpdateListenerOnConnect=${fromConnectionListener}")
                Timber.d("<<Subscription purchase isAutoRenewing=${currentPurchase?.isAutoRenewing}")
                Timber.d("<<Subscription purchase purchaseState=${currentPurchase?.purchaseState}")
                Timber.d("<<Subscription purchase developerPayload=${currentPurchase?.developerPayload}")
                Timber.d("<<Subscription purchase originalJson=${currentPurchase?.originalJson}")
                Timber.d("<<Subscription purchase products=${currentPurchase?.products}")
                if (currentPurchase != null) {
                    processPurchase(
                        currentPurchase,
                        fromConnectionListener
                    )
                }

            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.lastPurchasedTime.get())) {
                DebugPaymentIssue.trackEvent("product_already_owned", null)
            }
            // Play refused a new purchase because one is already owned. Re-querying sends that
            // owned purchase back through this method, so it gets acknowledged and verified.
            syncPurchase()
        }
    }

    /**
     * Requests details for both product ids in one call, with results handled by a
     * SubscriptionManagerListeners bound to this manager. It does nothing but log when the client
     * is not connected, which includes before the first startConnection.
     */
    internal fun queryProduct() {
        Timber.d("<<Subscription Querying products")
        if (::billingClient.isInitialized && billingClient.isReady) {
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(subscriptionProductId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build(),
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(subscriptionDesktopProductId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        )
                    ).build()


            billingClient.queryProductDetailsAsync(queryProductDetailsParams, SubscriptionManagerListeners(this))
        } else {
            Timber.e("<<Subscription Cannot query products - billing client not connected")
        }
    }

    /**
     * Runs in ioScope under processPurchaseLock. A purchased but unacknowledged purchase is
     * acknowledged if the client is ready; otherwise a retry is scheduled while the budget lasts
     * and the method returns without granting. An acknowledged purchase restores the budget. Both
     * acknowledged paths then reach onPurchaseSuccess, while pending purchases are only logged.
     */
    private fun processPurchase(
        purchase: Purchase,
        isFromUpdateListenerOnConnect: Boolean
    ) {
        ioScope.launch {
            processPurchaseLock.withLock {
                try {
                    Timber.i("<<Subscription Process Purchase")
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            if (billingClient.isReady) {
                                ackPurchase(purchase.purchaseToken)
                                Timber.d("<<Subscription processPurchase: purchase acknowledged")
                            } else {
                                Analytics.track(
                                    "billing_client_not_ready_on_purchase_acknowledge",
                                    mapOf(
                                        "last_connected_time" to TimeUtils.findDifferenceWithCurrentTimeInMinutes(
                                            lastConnectedTime
                                        )
                                    )
                                )
                                // The retry is a separate coroutine, so the lock is released
                                // during its 30-second wait. Running queryProduct first gives the
                                // connection time to recover before processPurchase is called
                                // again.
                                ioScope.launch {
                                    delay(10.seconds)
                                    queryProduct()
                                    if (maxRetriesPurchaseCheck > 0) {
                                        maxRetriesPurchaseCheck--
                                        ioScope.launch {
                                            delay(20000) // 20 seconds delay before retrying
                                            processPurchase(purchase, isFromUpdateListenerOnConnect)
                                        }
                                    } else {
                                        throw Exception("Billing service is connecting. Please try again in a moment.")
                                    }
                                }
                                // Skips onPurchaseSuccess, so entitlement comes only from a retry
                                // that can acknowledge.
                                return@launch
                            }
                        } else {
                            maxRetriesPurchaseCheck = 20
                        }
                        // Grant entitlement to the user.
                        onPurchaseSuccess(purchase)
                    } else {
                        Timber.d("<<Subscription processPurchase: purchase pending")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "<<Subscription processPurchase")
                }
            }
        }
    }

    /**
     * Clears local attempt counters, then grants a plan only from the backend's answer, and
     * invokes the success callback on Main only when verification succeeds. The
     * subscription_purchase event is sent right away, before verification ends. A second coroutine
     * refreshes the plan from getUser after 2 seconds, whatever the verification outcome.
     */
    private fun onPurchaseSuccess(purchase: Purchase) {
        DebugPaymentIssue.trackEvent(
            "purchase_success",
            mapOf(
                "plan_id" to (purchase.products.firstOrNull() ?: ""),
                "order_id" to (purchase.orderId ?: ""),
                "auto_renewing" to purchase.isAutoRenewing
            )
        )
        ioScope.launch {
            Timber.i("<<Subscription onPurchaseSuccess")
            isPurchaseLoader.value = false
            prefs.subscription.purchaseToken.set("")
            prefs.subscription.lastPurchasedTime.set(0L) // Unlock purchase times
            prefs.subscription.totalPurchaseCountInADay.set(0)
            // Stamping the check time defers the 3-hour server re-check in processPurchaseUpdate.
            prefs.subscription.lastCheckWithServerTime.set(System.currentTimeMillis())
            // The backend verifies the purchase token and answers the plan it grants; a refused
            // check grants nothing.
            val verified = try {
                syroNoServer.verifyPurchase(
                    purchase.purchaseToken,
                    purchase.products.firstOrNull(),
                    purchase.developerPayload,
                    null,
                    "",
                )
            } catch (e: Exception) {
                Timber.e(e, "<<Subscription onPurchaseSuccess: purchase not verified")
                return@launch
            }
            // The stored plan is the one the server returns, not a value taken from the Play
            // product id.
            blockingPref.syncSelectedPlan(verified.plan)
            Timber.d("<<Subscription onPurchaseSuccess completed")
            isSubscriptionSuccessEventFired = true

            withContext(Dispatchers.Main) {
                onSuccessCallBack?.invoke()
            }
        }

        Analytics.track(
            "subscription_purchase",
            mapOf(
                "plan_id" to (purchase.products.firstOrNull()
                    ?: ""),
                "order_id" to (purchase.orderId ?: ""),
                "purchase_state" to purchase.purchaseState,
                "payment_provider" to "google",
                "price" to lastPurchaseAttemptPrice,
                "premium_source" to "google_play",
                "auto_renewing" to purchase.isAutoRenewing
            )
        )

        ioScope.launch {
            // Refresh user profile from server
            delay(2.seconds)
            // A failed profile fetch is swallowed and leaves the stored plan unchanged.
            runCatching { blockingPref.syncSelectedPlan(syroNoServer.getUser().plan) }
        }
    }

    /** Connects the billing client; [force] ends a live connection and connects again. */
    fun connect(force: Boolean) {
        if (force && ::billingClient.isInitialized) {
            isReady.value = false
            billingClient.endConnection()
            // Zeroing this lets startConnection skip its 15-second in-progress window and rebuild
            // the client at once.
            lastConnectionStartTime = 0L
        }
        startConnection()
    }

    /**
     * Returns if the client is connected, and returns if the last attempt began under 15 s ago.
     * Otherwise it ends any old client, builds a new one and starts connecting. Example: with an
     * attempt at t, a call at t+5 s is skipped, while a call at t+16 s tears down and retries.
     */
    internal fun startConnection() {
        Timber.d("<<Subscription Connecting")

        if (::billingClient.isInitialized && billingClient.isReady) {
            Timber.d("<<Subscription Already connected, skipping")
            return
        }

        val now = System.currentTimeMillis()
        val connectionDuration = now - lastConnectionStartTime

        if (::billingClient.isInitialized && connectionDuration < connectionTimeoutMs) {
            Timber.d("<<Subscription Connection in progress (${connectionDuration}ms ago), skipping")
            return
        }

        if (lastConnectionStartTime > 0) {
            totalDisconnectRetries = 0
        }

        // Ending the old client first leaves only one connection, and only one listener,
        // delivering purchase updates.
        if (::billingClient.isInitialized) {
            Timber.d("<<Subscription Ending stale connection before reconnecting")
            isReady.value = false
            billingClient.endConnection()
        }

        lastConnectionStartTime = System.currentTimeMillis()
        if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.lastPurchasedTime.get())) {
            DebugPaymentIssue.trackEvent("subscription_connect_started", null)
        }

        // A fresh client is built for each attempt, so the listener and billingClient always refer
        // to the latest instance.
        billingClient = BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                // Process the purchase update (including success/failure/cancellation)
                processPurchaseUpdate(billingResult, purchases, false)
            }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .enablePrepaidPlans()
                    .build()
            )
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            // Setup stamps the connection time and resets the disconnect counter and upgrade token
            // even on failure. On OK, products are queried at once and owned purchases are synced
            // 8 seconds later.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                lastConnectedTime = System.currentTimeMillis()
                isReady.value = true
                totalDisconnectRetries = 0
                oldPurchaseToken = null // Reset token on fresh connection
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.d("<<Subscription onBillingSetupFinished")
                    ioScope.launch {
                        delay(8.seconds)
                        syncPurchase()
                    }
                    queryProduct()
                } else {
                    Timber.e("<<Subscription Error setting up billing: ${billingResult.responseCode} - ${billingResult.debugMessage}")
                }
            }

            // Reconnects after 5 seconds while the counter is under maxTotalDisconnectRetries. The
            // delayed startConnection may itself skip if the last attempt is younger than 15
            // seconds.
            override fun onBillingServiceDisconnected() {
                isReady.value = false
                val timeConnected = System.currentTimeMillis() - lastConnectedTime
                Timber.w("<<Subscription onBillingServiceDisconnected after ${timeConnected}ms (total retries: $totalDisconnectRetries)")
                lastConnectedTime = 0L
                if (totalDisconnectRetries < maxTotalDisconnectRetries) {
                    totalDisconnectRetries++
                    ioScope.launch {
                        delay(5.seconds)
                        startConnection()
                    }
                } else {
                    Timber.e("<<Subscription Reached total disconnect retry limit. No longer attempting to reconnect automatically for this session.")
                }
            }
        })
    }

    /**
     * Queries owned subscriptions and passes them to processPurchaseUpdate with
     * fromConnectionListener true. It then queries purchase history only to record diagnostic
     * events, and the history changes no state. It reads billingClient directly, so calling it
     * before the first startConnection throws; syncPurchaseSafely catches that.
     */
    private fun syncPurchase() {
        if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.lastPurchasedTime.get())) {
            DebugPaymentIssue.trackEvent("subscription_sync_purchase_started", null)
        }

        Timber.d("<<Subscription syncPurchase()")

        val queryPurchasesParams =
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

        billingClient.queryPurchasesAsync(
            queryPurchasesParams,
            { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.d("<<Subscription syncPurchase is processing")
                    processPurchaseUpdate(billingResult, purchases, true)
                    DebugPaymentIssue.trackEvent("sync_purchase_success", 
                        mapOf("purchase_count" to purchases.size))
                } else {
                    val errorMsg = "${billingResult.responseCode} - ${billingResult.debugMessage}"
                    Timber.e("<<Subscription syncPurchase: $errorMsg")
                    DebugPaymentIssue.trackEvent("sync_purchase_failed", 
                        mapOf("error_code" to billingResult.responseCode.toString(),
                              "debug_message" to (billingResult.debugMessage ?: "")))
                }
            })

        if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.lastPurchasedTime.get())) {
            DebugPaymentIssue.trackEvent("history_started", null)
        }

        // A synchronous failure of the history call is caught and logged, while errors reported in
        // its callback are tracked inside.
        val queryPurchaseHistoryResponse = runCatching {
            billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            ) { billingResult, historyRecords ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    if (historyRecords.isNullOrEmpty()) {
                        Timber.d("<<Subscription Query History Product is empty")
                        DebugPaymentIssue.trackEvent("history_empty", null)
                    } else {
                        // Prefers a record of the mobile product and falls back to desktop. Only
                        // whether one was found is tracked.
                        val validPurchase =
                            historyRecords.find { it.products.contains(subscriptionProductId) }
                                ?: historyRecords.find {
                                    it.products.contains(subscriptionDesktopProductId)
                                }

                        if (validPurchase != null) {
                            DebugPaymentIssue.trackEvent("history_valid_purchase_found", null)
                            Timber.d("<<Subscription Query History Product is not empty and has a valid purchase")
                        } else {
                            DebugPaymentIssue.trackEvent("history_no_valid_purchase", null)
                        }
                    }

                } else {
                    DebugPaymentIssue.trackEvent("history_query_failed", 
                        mapOf("error_code" to billingResult.responseCode.toString(),
                              "debug_message" to (billingResult.debugMessage ?: "")))
                }
            }
        }

        if (queryPurchaseHistoryResponse.exceptionOrNull() != null) {
            Timber.d("<<Subscription syncPurchaseHistory is over with error")
        }
    }

    /**
     * Syncs only when the last purchase attempt lies within the remote-config threshold, in
     * minutes. Example: with a threshold of 30, an attempt 12 minutes ago syncs and one 45 minutes
     * ago does nothing. Errors are swallowed and tagged type 1 when they come from syncPurchase,
     * or type 2 when they come from reading the threshold or comparing times.
     */
    fun syncPurchaseSafely(sourceFrom: String = "unknown") {
        if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.lastPurchasedTime.get())) {
            DebugPaymentIssue.trackEvent("safe_sync_purchase", mapOf("source" to sourceFrom))
        }

        try {
            val refreshInterval =
                FirebaseRemoteConfig.getInstance().getLong("frc_check_purchase_threshold_in_minutes")
            if (TimeUtils.findDifferenceWithCurrentTimeInMinutes(lastTryPurchaseTime) < refreshInterval) {
                try {
                    syncPurchase()
                } catch (e: Exception) {
                    if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.lastPurchasedTime.get())) {
                        DebugPaymentIssue.trackEvent(
                            "subscription_purchase_error",
                            mapOf("error" to (e.message ?: "Unknown Error"), "type" to "1")
                        )
                    }
                    Timber.e(e, "<<Subscription syncPurchaseSafely")
                }
            }
        } catch (e: Exception) {
            if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.lastPurchasedTime.get())) {
                DebugPaymentIssue.trackEvent(
                    "subscription_purchase_error",
                    mapOf("error" to (e.message ?: "Unknown Error"), "type" to "2")
                )
            }
            Timber.e(e, "<<Subscription syncPurchaseSafely")
        }
    }

}
