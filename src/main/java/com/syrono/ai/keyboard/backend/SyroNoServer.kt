/*
 * Calls the backend's account, AI-task, purchase, referral and tracking endpoints over an OkHttp
 * client built per instance, with auth, device and host interceptors plus a shared logging
 * interceptor. Most methods accept only status 200. Otherwise they turn the error body into an
 * exception with apiError, report it through Analytics.analyticsProvider.trackServerError with a
 * fixed type name, and throw. A few methods instead swallow failures and return false or an empty
 * response, and the two tracking methods launch on a background scope and never report back.
 * authManager supplies the user id for purchase verification.
 */
package com.syrono.ai.keyboard.backend

import android.annotation.SuppressLint
import android.content.Context

import com.syrono.ai.keyboard.BuildConfig
import com.syrono.ai.keyboard.ads.AdCategory
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.subscription.InValidSubscriptionPurchase
import com.syrono.ai.keyboard.backend.internals.AuthenticationInterceptor
import com.syrono.ai.keyboard.backend.internals.DeviceInterceptor
import com.syrono.ai.keyboard.backend.internals.HostSelectionInterceptor
import com.syrono.ai.keyboard.utils.GetDeviceID
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.subscriptionManager
import com.google.android.gms.cloudmessaging.zzt
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

import java.io.IOException
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

/**
 * The Context is held in a field for device ids, shared preferences and the delegated managers,
 * which the lint suppression covers.
 */
@SuppressLint("StaticFieldLeak")
class SyroNoServer(private val context: Context) {
    companion object {
        /**
         * The level is fixed once, on first use, from BuildConfig.DEBUG: full bodies in debug
         * builds, nothing in release.
         */
        private val loggingInterceptor by lazy {
            HttpLoggingInterceptor().apply {
                level = when (BuildConfig.DEBUG) {
                    true -> HttpLoggingInterceptor.Level.BODY
                    else -> HttpLoggingInterceptor.Level.NONE
                }
            }
        }
    }

    /**
     * Holds the referrer id that signIn reads and clears, and the country that updateUserCountry
     * saves.
     */
    private val prefs by florisPreferenceModel()
    /**
     * Each of these delegates is built from the held context.
     */
    private val subscriptionManager by subscriptionManager(context)
    private val authManager by authManager(context)
    private val adsManager by adsManager(context)
    private val blockingPref by blockingPref(context)
    /**
     * SupervisorJob lets one failed tracking launch end without cancelling the scope or the other
     * launches.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val client: OkHttpClient = OkHttpClient.Builder().apply {
        // Application interceptors run in the order added; logging is added last, so it logs each
        // request as the three before it left it.
        addInterceptor(AuthenticationInterceptor())
        addInterceptor(DeviceInterceptor())
        addInterceptor(HostSelectionInterceptor())
        addInterceptor(loggingInterceptor)

        // Only a sampled percentage of clients get network instrumentation
        val instrumentationRatio = FirebaseRemoteConfig.getInstance()
            .getLong("network_instrumentation_sampling")
            .toInt()
        // With a remote value of 10, only the draws 0..9 out of 0..99 pass, so about one client in
        // ten attaches the listener; 0 turns it off.
        if ((0..99).random() < instrumentationRatio) {
            // One shared factory serves every call on this client.
            eventListenerFactory(FacebookNetworkListener.FACTORY)
        }

        // Each limit covers one phase; the read and write limits apply to each wait for data, not
        // to the whole exchange.
        connectTimeout(45, TimeUnit.SECONDS)
        readTimeout(45, TimeUnit.SECONDS)
        writeTimeout(45, TimeUnit.SECONDS)
    }.build()

    /**
     * The base URL is read once at construction. Properties initialize in declaration order, so
     * client must stay declared above this line.
     */
    private val apiService =
        Retrofit.Builder().baseUrl(FirebaseRemoteConfig.getInstance().getString("frc_server_end_point"))
            .addConverterFactory(GsonConverterFactory.create(Gson())).client(client).build()
            .create(ApiService::class.java)

    /**
     * Only exactly 200 counts as success; the error is reported as "delete_ai_tasks" and thrown.
     */
    suspend fun deleteAITasks(aiTasks: ArrayList<String>) {
        val aiTaskId = AITaskIdRequests(aiTasks)
        val response = apiService.deleteAITasks(aiTaskId)
        if (response.code() == 200) {
            return
        } else {
            response.apiError()
                .let {
                    Analytics.analyticsProvider.trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = response.code().toString(),
                        type = "delete_ai_tasks"
                    )
                    throw it
                }
        }
    }

    /**
     * Failures skip trackServerError and go to Crashlytics. Exceptions from the call itself are
     * caught and rethrown too.
     */
    suspend fun deleteAccount(resp: String) {
        // Errors are logged and recorded, then rethrown so callers can tell success from
        // failure.
        try {
            val response = apiService.deleteAccount(DeleteRequest(resp))
            if (response.code() != 200) {
                throw response.apiError()
            }
        } catch (ex: Exception) {
            Timber.d(ex)
            FirebaseCrashlytics.getInstance()
                .recordException(ex)
            throw ex
        }
    }

    /**
     * A 200 with no body or no task list gives an empty list.
     */
    suspend fun getAITasks(): List<AITask> {
        val response = apiService.getAllAITasks()
        if (response.code() == 200) {
            return response.body()?.tasks ?: emptyList()
        } else {
            response.apiError()
                .let {
                    Analytics.analyticsProvider.trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = response.code().toString(),
                        type = "get_ai_tasks"
                    )
                    throw it
                }
        }
    }

    /**
     * A 200 without a referrer list throws IOException.
     */
    suspend fun getReferrers(): List<Referrer> {
        val response = apiService.getReferrers()
        if (response.code() == 200) {
            return response.body()?.referrers ?: throw IOException("Failed to get referrers body from response")
        } else {
            response.apiError().let {
                Analytics.analyticsProvider.trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "get_referrers"
                )
                throw it
            }
        }
    }

    /**
     * A 200 whose success flag is false still fails, raised as "No Active subscription info".
     */
    suspend fun getSubscriptionInfo(): SubscriptionInfo {
        try {
            val response = apiService.getSubscriptionInfo()
            val body = response.body()

            if (response.code() == 200) {
                body!!.let {
                    if (!it.success) {
                        throw IOException("No Active subscription info")
                    }
                    return it.subscriptionInfo
                        ?: throw IOException("Failed to get body from response")
                }
            } else {
                response.apiError().let {
                    Analytics.analyticsProvider.trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = response.code().toString(),
                        type = "subscription_info"
                    )
                    throw it
                }
            }
        } catch (e: IOException) {
            throw IOException()
        }
    }

    suspend fun getUser(): SignInResponse {
        val response = apiService.getUser()
        if (response.code() == 200) {
            return response.body() ?: throw IOException("Failed to get body from response")
        } else {
            // also reports the error before it is thrown.
            throw response.apiError().also {
                Analytics.analyticsProvider.trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "get_user"
                )
            }
        }
    }

    /**
     * The tasks are sent whole as an ArrayList of Any, so the request takes whatever element type
     * the caller supplies.
     */
    suspend fun postAITasks(aiTasks: ArrayList<Any>) {
        val aiTaskRequests = AITaskRequests(aiTasks)
        val response = apiService.syncAITasks(aiTaskRequests)
        if (response.code() == 200) {
            return
        } else {
            response.apiError()
                .let {
                    Analytics.analyticsProvider.trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = response.code().toString(),
                        type = "post_ai_tasks"
                    )
                    throw it
                }
        }
    }

    /**
     * A non-200 throws without any analytics event.
     */
    suspend fun reactivateAccount() {
        val response = apiService.reactivateAccount()
        if (response.code() == 200) {
            return
        } else {
            throw response.apiError()
        }
    }

    /**
     * Returns true only for a 2xx whose body says success. A non-2xx is reported and gives false,
     * and any exception gives false, so this method never throws.
     */
    suspend fun sendAlternatePaymentLinkOnMail(): Boolean {
        return try {
            val response = apiService.billingErrorOnAndroid()
            return if (response.isSuccessful) {
                val body = response.body()
                body?.success ?: false
            } else {
                response.apiError().let {
                    Analytics.analyticsProvider.trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = response.code().toString(),
                        type = "alternative_payment_link_email"
                    )
                }
                false
            }
        } catch (err: Exception) {
            false
        }
    }

    /**
     * Sends the message type with the anonymous sign-in token; a 200 without a body becomes an
     * IOException.
     */
    suspend fun sendChromeWebStoreLinkEmail(
        messageType: String,
        signInAnonymousToken: String,
    ): ChromeWebStoreEmailResponse {
        try {
            val response = apiService.sendChromeWebStoreLink(
                ChromeWebStoreEmailRequest(
                    messageType = messageType, signInToken = signInAnonymousToken
                )
            )
            val body = response.body()

            if (response.code() == 200) {
                return body ?: throw IOException("Failed to get body from response")
            } else {
                response.apiError().let {
                    Analytics.analyticsProvider.trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = response.code().toString(),
                        type = "chrome_web_store_link_email"
                    )
                    throw it
                }
            }
        } catch (e: IOException) {
            throw IOException()
        }
    }

    /**
     * Every non-200 goes through the same report-and-throw path; no status gets special handling.
     */
    suspend fun sendVerifyEmail(
        alreadySubscribed: String,
        signInAnonymousToken: String,
    ): VerifyEmailResponse {
        try {
            val response = apiService.sendVerificationLink(
                VerifyEmailRequest(
                    alreadySubscribed = alreadySubscribed, signInToken = signInAnonymousToken
                )
            )
            val body = response.body()

            if (response.code() == 200) {
                return body ?: throw IOException("Failed to get body from response")
            } else {
                response.apiError().let {
                    Analytics.analyticsProvider.trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = response.code().toString(),
                        type = "verify_email"
                    )
                    throw it
                }
            }
        } catch (e: IOException) {
            throw IOException()
        }
    }

    suspend fun signIn(currentLang: String, signInAnonymousToken: String): SignInResponse {
        // The referrer id is read from prefs.internal.previewRefreshDelay, and an empty value is
        // sent as no referrer.
        val previousInstallReferrerPref = prefs.internal.previewRefreshDelay.get()
        val previousInstallReferrer =
            if (previousInstallReferrerPref.isEmpty()) null else previousInstallReferrerPref
        val promoCode = AdCategory.NONE
        // GetDeviceID is called here as an object, with execute invoked on it directly; the result
        // goes out as deviceToken.
        val deviceId = GetDeviceID.execute(context)
        val request = SignInRequest(
            lang = currentLang,
            referredBy = previousInstallReferrer,
            referralSucceeded = (promoCode != AdCategory.NONE),
            deviceToken = deviceId,
            signInToken = signInAnonymousToken
        )
        val response = apiService.signIn(request)


        // This is tracked only when the server accepts the sign-in.
        if (response.code() == 200 && previousInstallReferrer != null) {
            Analytics.analyticsProvider.trackString(
                eventName = "successful_referrer",
                parameterName = "referred_user_id",
                value = previousInstallReferrer
            )
        }

        if (response.code() == 200) {
            if (previousInstallReferrer != null) {
                // Clearing makes each referrer go out once. The event and the clearing come before
                // the body check, so a 200 with no body still uses up the referrer and then
                // throws.
                prefs.internal.previewRefreshDelay.set("")
            }
            return response.body() ?: throw IOException("Failed to get body from response")
        } else {
            throw response.apiError().also {
                Analytics.analyticsProvider.trackServerError(
                    errorMessage = it.message ?: "", errorCode = response.code().toString(),
                    type = "sign_in"
                )
            }
        }
    }

    suspend fun signInAnonymous(): SignInAnonymousResponse {
        val deviceId = GetDeviceID.execute(context)
        Timber.d("<<<<SignIn signInAnonymous API DeviceId=$deviceId")
        // The device id is sent in the token field.
        val request = SignInAnonymousRequest(token = deviceId)
        val response = apiService.signInAnonymous(request)
        if (response.code() == 200) {
            return response.body() ?: throw IOException("Failed to get body from response")
        } else {
            throw response.apiError().also {
                Analytics.analyticsProvider.trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "sign_in_anonymous"
                )
            }
        }
    }

    /**
     * Every exception is recorded to Crashlytics and swallowed, and the response status is never
     * checked.
     */
    @Throws
    suspend fun submitFeedback(feedbackText: String) {
        // "HH" is a 24-hour clock, so 14:05 and 02:05 format differently.
        val time: Format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        // The timestamp uses the device's default locale and default time zone.
        val time1 = time.format(System.currentTimeMillis())
        try {
            val countryInfo = Locale.getDefault().displayCountry
            // The preferences file and the key inside it share the same name.
            val sharedPref = context.getSharedPreferences(
                "PREF_UNIQUE_DEVICE_ID", Context.MODE_PRIVATE
            )
            var deviceId = sharedPref.getString(
                "PREF_UNIQUE_DEVICE_ID",
                null
            )
            // Create and persist a device id on first use
            if (deviceId == null || deviceId == "") {
                deviceId = UUID.randomUUID().toString()
                sharedPref.edit().putString("PREF_UNIQUE_DEVICE_ID", deviceId).apply()
            }
            val request = FeedbackRequest(
                feedbackText,
                "feedback-sender@example.com",
                countryInfo,
                time1.toString(),
                "22.1.2",
                deviceId
            )
            apiService.submitFeedback(request)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance()
                .recordException(ex)
        }
    }

    /**
     * Every failure, including a non-200 or an empty 200 body, returns
     * UnknownPurchasedTokenResponse(null, null), so callers cannot see the status or message.
     */
    @Throws
    suspend fun syncUnknownPurchasedToken(
        purchasedToken: String,
        orderId: String,
    ): UnknownPurchasedTokenResponse {
        return try {
            val request = UnknownPurchasedTokenRequest(
                purchasedToken = purchasedToken, orderId = orderId
            )

            val response = apiService.syncUnknownPurchasedToken(request)
            val code = response.code()
            val body = response.body()
            Timber.d("<<<<UnknownPurchasedToken Api res.code()=$code, body=$body")

            if (code == 200) {
                body ?: throw IOException("Failed to get body from response")
            } else {
                response.apiError().let {
                    Analytics.analyticsProvider.trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = code.toString(),
                        type = "sync_unknown_purchase_token"
                    )
                    throw it
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            UnknownPurchasedTokenResponse(null, null)
        }
    }

    /**
     * Only the campaign id goes into the request; only 200 succeeds.
     */
    suspend fun trackReferrerParams(campaignId: String) {
        val request = TrackReferrerParamsRequest(
            campaignId = campaignId,
        )
        val response = apiService.trackReferrerParams(request)
        if (response.code() == 200) {
            return
        } else {
            response.apiError().let {
                Analytics.analyticsProvider.trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "track_referral_params"
                )
                throw it
            }
        }
    }

    @Throws(IOException::class)
    suspend fun trackServerAnalytics(event: ServerAnalyticsEvent): Boolean {
        return try {
            val response = apiService.trackServerAnalytics(event)
            val body = response.body()

            if (response.code() == 200) {
                // A 200 returns shouldProcess, or false when the body is absent.
                body?.shouldProcess ?: false
            } else {
                val error = response.apiError()
                Analytics.analyticsProvider.trackServerError(
                    errorMessage = error.message ?: "",
                    errorCode = response.code().toString(),
                    type = "track_server_analytics"
                )
                throw IOException("Failed to track server analytics: ${error.message}")
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to track server analytics")
            throw e
        }
    }

    suspend fun updateNotificationToken(fcmToken: String) {
        // An empty token returns before any request is made.
        if (fcmToken.isEmpty()) return
        val request = UpdateNotificationTokenRequest(fcmToken = fcmToken)
        val response = apiService.updateNotificationToken(request)
        if (response.code() == 200) {
            return
        } else {
            response.apiError().let {
                Analytics.analyticsProvider.trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "update_notification_token"
                )
                throw it
            }
        }
    }

    suspend fun updateUserCountry(country: String) {
        // An empty country returns silently with no request, and the country is saved locally only
        // after a 200.
        if (country.isEmpty()) return
        val request = UpdateUserCountryRequest(country = country)
        val response = apiService.updateUserCountry(request)
        if (response.code() == 200) {
            prefs.user.country.set(country)
            return
        } else {
            response.apiError().let {
                Analytics.analyticsProvider.trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "update_user_country"
                )
                throw it
            }
        }
    }

    /**
     * The id goes in the deviceID field; only 200 succeeds.
     */
    suspend fun updateUserDeviceId(deviceID: String) {
        val request = UpdateUserRequest(deviceID = deviceID)
        val response = apiService.updateUser(request)
        if (response.code() == 200) {
            return
        } else {
            response.apiError().let {
                Analytics.analyticsProvider.trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "update_user_device_id"
                )
                throw it
            }
        }
    }

    suspend fun verifyPurchase(
        tokenId: String,
        productId: String,
        userId: String,
        packageName: String
    ): VerifyPurchaseResponse {

        return try {
            Timber.d("<<Subscription productId: $productId, tokenId=$tokenId")
            // The request carries the userId argument and authManager's id as separate fields,
            // plus the package name.
            val request =
                VerifyPurchaseRequest(
                    tokenId,
                    productId,
                    userId,
                    authManager.getUserID(),
                    packageName
                )
            val response = apiService.verifyPurchase(request)
            val code = response.code()
            val body = response.body()

            // 409 maps to InValidSubscriptionPurchase and 400 to zzt with its message, neither
            // reported; any other non-200 is reported and thrown.
            if (code == 200) {
                body ?: throw IOException("Failed to get body from response")
            } else if (code == 409) {
                throw InValidSubscriptionPurchase("Invalid Subscription Purchase")
            } else if (code == 400) {
                throw zzt("Invalid/Too Early Subscription Purchase")
            } else {
                response.apiError().let {
                    Analytics.analyticsProvider.trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = code.toString(),
                        type = "verify_purchase"
                    )
                    throw it
                }
            }
        } catch (e: IOException) {
            throw IOException()
        }
    }

    /**
     * Only 200 succeeds; other statuses are reported as "welcome_offer" and thrown.
     */
    suspend fun welcomeOffer() {
        val response = apiService.welcomeOffer()

        if (response.code() == 200) {
            return
        } else {
            response.apiError().let {
                Analytics.analyticsProvider.trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "welcome_offer"
                )
                throw it
            }
        }
    }

    fun trackSubscriptionIntent(
        planId: String,
        offerId: String,
        price: String,
        priceAfterOffer: String,
        currencyCode: String,
        userCountry: String,
        countryFromCurrency: String,
        countryFromIp: String,
    ) {
        // This returns at once and never reports an outcome to the caller. Any exception is
        // caught inside.
        ioScope.launch {
            try {
                val request = TrackSubscriptionIntentRequest(
                    planId,
                    offerId,
                    price,
                    priceAfterOffer,
                    currencyCode,
                    userCountry,
                    countryFromCurrency,
                    countryFromIp
                )
                val response = apiService.trackSubscriptionIntent(request)

                if (response.code() == 200) {
                    return@launch
                } else {
                    // A non-200 is reported but not thrown, so nothing escapes the launched block.
                    response.apiError().let {
                        Analytics.analyticsProvider.trackServerError(
                            errorMessage = it.message ?: "",
                            errorCode = response.code().toString(),
                            type = "track_subscription_intent"
                        )
                    }
                }
            } catch (e: Exception) {
                // Tracking failures are ignored
            }
        }
    }

    /**
     * Launched like trackSubscriptionIntent; the caller returns at once and gets nothing back.
     */
    fun trackSupportClick(
        source: String,
    ) {
        ioScope.launch {
            try {
                val request = TrackSupportClickRequest(
                    source = source,
                )
                // The response is not inspected, so any status ends the task quietly.
                apiService.trackSupportClick(request)
            } catch (e: Exception) {
                // Tracking failures are ignored
            }
        }
    }

}
