/*
 * Wraps the backend's HTTP endpoints in suspend methods, all sent through one OkHttp client per
 * instance. That client's interceptors add auth, request headers, host selection, usage recording
 * and optional body logging. Two Retrofit services share the client and a base URL read from
 * remote config at construction. Most account and sync methods accept only status 200; otherwise
 * they turn the error body into an exception, report it as a "server_error" event and throw. The
 * AI text calls choose an encrypted or plain endpoint per call and pass the reply through
 * processResponse or processEncryptedResponse into checkResult, which maps 402 to plan-specific
 * limit exceptions, before token counters are copied into prefs.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.provider.Settings

import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.subscription.ApiKeySupportDisabled
import com.syrono.ai.keyboard.app.subscription.DeviceLimitExceeded
import com.syrono.ai.keyboard.app.subscription.InValidOrTooEarlySubscriptionPurchase
import com.syrono.ai.keyboard.app.subscription.InValidSubscriptionPurchase
import com.syrono.ai.keyboard.app.subscription.SuccessEventStatusUnavailable
import com.syrono.ai.keyboard.app.subscription.TokenLimitExceeded
import com.syrono.ai.keyboard.app.subscription.VoiceFreeLimitExceeded
import com.syrono.ai.keyboard.backend.AITaskIdRequests
import com.syrono.ai.keyboard.backend.AITaskRequests
import com.syrono.ai.keyboard.backend.AppLinkRequest
import com.syrono.ai.keyboard.backend.AppLinkResponse
import com.syrono.ai.keyboard.backend.AttributionIdentifiers
import com.syrono.ai.keyboard.backend.BaseApiResponse
import com.syrono.ai.keyboard.backend.ChatGptRequest
import com.syrono.ai.keyboard.backend.ChatGptResponse
import com.syrono.ai.keyboard.backend.ChromeWebStoreEmailRequest
import com.syrono.ai.keyboard.backend.ChromeWebStoreEmailResponse
import com.syrono.ai.keyboard.backend.DeleteRequest
import com.syrono.ai.keyboard.backend.DescribeImageRequest
import com.syrono.ai.keyboard.backend.DescribeImageResponse
import com.syrono.ai.keyboard.backend.FeedbackRequest
import com.syrono.ai.keyboard.backend.GlideTraceUploadRequest
import com.syrono.ai.keyboard.backend.GrammarRequest
import com.syrono.ai.keyboard.backend.GrammarResponse
import com.syrono.ai.keyboard.backend.LanlaTecRequest
import com.syrono.ai.keyboard.backend.LanlaTecResponse
import com.syrono.ai.keyboard.backend.MarkSuccessEventSentRequest
import com.syrono.ai.keyboard.backend.MarkSuccessEventSentResponse
import com.syrono.ai.keyboard.backend.NextSentenceRequest
import com.syrono.ai.keyboard.backend.Referrer
import com.syrono.ai.keyboard.backend.ApiServiceV2
import com.syrono.ai.keyboard.backend.ReplyRequest
import com.syrono.ai.keyboard.backend.ReplyResponse
import com.syrono.ai.keyboard.backend.ServerAnalyticsEvent
import com.syrono.ai.keyboard.backend.SignInAnonymousRequest
import com.syrono.ai.keyboard.backend.SignInAnonymousResponse
import com.syrono.ai.keyboard.backend.SignInRequest
import com.syrono.ai.keyboard.backend.SignInResponse
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.syrono.ai.keyboard.backend.SuccessEventStatusRequest
import com.syrono.ai.keyboard.backend.SuccessEventStatusResponse
import com.syrono.ai.keyboard.backend.TrackReferrerParamsRequest
import com.syrono.ai.keyboard.backend.TrackRequestEvent
import com.syrono.ai.keyboard.backend.TrackRetryEvent
import com.syrono.ai.keyboard.backend.TranscriptionResponse
import com.syrono.ai.keyboard.backend.TranslateRequest
import com.syrono.ai.keyboard.backend.TranslateResponse
import com.syrono.ai.keyboard.backend.UnknownPurchasedTokenRequest
import com.syrono.ai.keyboard.backend.UpdateNotificationTokenRequest
import com.syrono.ai.keyboard.backend.UpdateUserCountryRequest
import com.syrono.ai.keyboard.backend.UpdateUserRegionRequest
import com.syrono.ai.keyboard.backend.UpdateUserRequest
import com.syrono.ai.keyboard.backend.UserRegionResponse
import com.syrono.ai.keyboard.backend.VerifyEmailRequest
import com.syrono.ai.keyboard.backend.VerifyEmailResponse
import com.syrono.ai.keyboard.backend.VerifyPurchaseRequest
import com.syrono.ai.keyboard.backend.VerifyPurchaseResponse
import com.syrono.ai.keyboard.backend.encryption.EncryptedRequest
import com.syrono.ai.keyboard.backend.encryption.EncryptedResponse
import com.syrono.ai.keyboard.backend.encryption.EncryptionHelper
import com.syrono.ai.keyboard.backend.internals.EventListenerForNetworkInstrumentation
import com.syrono.ai.keyboard.backend.internals.HostSelectionInterceptor
import com.syrono.ai.keyboard.backend.internals.apiError
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.VerifyEmailRateLimited
import com.syrono.ai.keyboard.utils.GetDeviceID
import com.google.firebase.auth.FirebaseAuth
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

import network.AuthTokenInterceptor
import network.IdleConnectionTracker
import network.RequestHeaderInterceptor
import network.StaleConnectionEvictor
import network.parseDeviceLimitInfo

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

/**
 * The Context is kept in a field for prefs, device ids, package info and shared preferences, which
 * is what the lint suppression covers. prefs and the three tracking methods marked override fulfil
 * BackendServer.
 */
@SuppressLint("StaticFieldLeak")
class ApiRepository(private val context: Context) : BackendServer {
    companion object {
        /**
         * This is shared by every instance; its level is set from the app's debuggable flag when a
         * client is built.
         */
        private val loggingInterceptor by lazy { HttpLoggingInterceptor() }

        /**
         * Returns Nothing, so it can stand as a branch of a when that must yield a value, as in
         * transcribeVoice, describeImage and checkResult. It records e to Crashlytics, then
         * reports the code as a string, using "Unknown error" for a null message, and then
         * rethrows the same exception object.
         */
        fun handleGeneralError(code: Int, e: Exception, type: String): Nothing {
            FirebaseCrashlytics.getInstance().recordException(e)
            trackServerError(e.message ?: "Unknown error", code.toString(), type)
            throw e
        }

        /** Reports a failed backend call as a "server_error" analytics event. */
        fun trackServerError(errorMessage: String, errorCode: String, type: String) {
            // Every value is a string. Callers pass response.code().toString() and one fixed type
            // per endpoint, e.g. code "500" with type "get_user", so events can be grouped by
            // call.
            AnalyticsFacade.trackEvent(
                "server_error",
                mapOf("error_message" to errorMessage, "error_code" to errorCode, "type" to type)
            )
        }
    }

    /**
     * A delegated preference model, read and written below by sign-in, country, token, image and
     * device-limit handling.
     */
    override val prefs by florisPreferenceModel()
    /** The plan the user is on, as the onboarding prefs keep it. */
    private val onboardingPrefs by lazy { AppResolver.resolveApp(context).onboardingPrefs.value }
    /**
     * SupervisorJob keeps a failure in one launched tracking task from cancelling the scope or its
     * other tasks. Dispatchers.IO runs that work off the caller's dispatcher.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Its network interceptor observes each real exchange; hasWarmConnection asks it whether the
     * pooled connection is still reusable.
     */
    private val idleConnections = IdleConnectionTracker()

    /**
     * OkHttp runs application interceptors in the order they are added, so logging comes last and
     * sees each request after the others have handled it.
     */
    val client: OkHttpClient = OkHttpClient.Builder().apply {
        // Application interceptors run in the order added, so the auth step runs before the header
        // and host steps below.
        addInterceptor(AuthTokenInterceptor())
        // The plan is passed as a lambda rather than as a value, so resolving onboardingPrefs is
        // put off until the interceptor invokes it, not done while the client is built.
        addInterceptor(RequestHeaderInterceptor { onboardingPrefs.getSelectedPlan() })
        addInterceptor(HostSelectionInterceptor())
        // AI-writing requests mark the keyboard as recently used, for the connection keep-alive.
        addInterceptor(WriteRequestInterceptor { (AppResolver.resolveApp(context).usageTracker.value as UsageTracker).recordUse() })
        // Full bodies are logged only in debuggable builds; release builds log nothing.
        addInterceptor(loggingInterceptor.apply {
            // The debuggable bit is tested with a bitwise and. Because loggingInterceptor is
            // shared, each construction rewrites the same level, but every instance reads the same
            // app flag, so they agree.
            level = when (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                true -> HttpLoggingInterceptor.Level.BODY
                else -> HttpLoggingInterceptor.Level.NONE
            }
        })
        // Network interceptors run once per network exchange, after a connection is chosen, so the
        // tracker sees real traffic and not calls answered without touching the network.
        addNetworkInterceptor(idleConnections.networkInterceptor)

        // Only a sampled percentage of clients get network instrumentation
        val instrumentationRatio = FirebaseRemoteConfig.getInstance()
            .getLong("network_instrumentation_sampling")
            .toInt()
        // random() draws from the 100 values 0..99. With a remote value of 25, only 0..24 pass, so
        // about a quarter of clients get the listener; 0 turns it off and 100 or more turns it on
        // for all.
        if ((0..99).random() < instrumentationRatio) {
            // The factory lambda builds a new listener for each call.
            eventListenerFactory { EventListenerForNetworkInstrumentation() }
        }

        // OkHttp's read and write limits apply to each wait for data, not to the whole exchange,
        // so a slowly streamed reply can run past 45 seconds in total.
        connectTimeout(45, TimeUnit.SECONDS)
        readTimeout(45, TimeUnit.SECONDS)
        writeTimeout(45, TimeUnit.SECONDS)
    }.build()

    /**
     * The base URL is read once here, so a later remote-config change needs a new repository, and
     * Retrofit rejects a base URL whose path lacks a trailing '/'. Kotlin initializes properties
     * in declaration order, so client has to stay above this line.
     */
    val api: ApiService =
        Retrofit.Builder().baseUrl(FirebaseRemoteConfig.getInstance().getString("frc_server_end_point"))
            .addConverterFactory(GsonConverterFactory.create(Gson())).client(client).build()
            .create(ApiService::class.java)

    /** The AI endpoints ApiService lacks (v1/reply), on the same server. */
    private val apiV2: ApiServiceV2 =
        Retrofit.Builder().baseUrl(FirebaseRemoteConfig.getInstance().getString("frc_server_end_point"))
            .addConverterFactory(GsonConverterFactory.create(Gson())).client(client).build()
            .create(ApiServiceV2::class.java)

    /**
     * Property initializers and init blocks run in textual order, so the client and its connection
     * pool already exist when the evictor receives them.
     */
    init {
        StaleConnectionEvictor.register(context, client.connectionPool)
    }

    /** Sends a ping so the pooled connection is warm before the next AI request. */
    suspend fun warmUpConnection() {
        // Failures are only logged at debug level; the caller never sees an error from the ping.
        runCatching { api.ping() }.onFailure { Timber.d(it) }
    }

    /** True when the server answers the ping with a 2xx status. */
    suspend fun checkServerHealth(): Boolean =
        runCatching { api.ping().isSuccessful }.getOrDefault(false)

    /** True while the last exchange is recent enough for the pooled connection to be reused. */
    fun hasWarmConnection(): Boolean = idleConnections.isReusable(client.connectionPool)

    /** Drops the pooled idle connections, so the next request opens a fresh one. */
    fun clearCachedState() {
        // The reason string is handed to the evictor together with the pool.
        StaleConnectionEvictor.evict(client.connectionPool, "cached state cleared")
    }

    /**
     * Only exactly 200 counts as success; a 204 or any other 2xx goes down the error path.
     */
    suspend fun deleteAiTasks(aiTasks: List<String>) {
        val aiTaskId = AITaskIdRequests(aiTasks)
        val response = api.deleteAITasks(aiTaskId)
        if (response.code() == 200) {
            return
        } else {
            // apiError builds the exception from the error response. Its message, or "" when null,
            // is reported under "delete_ai_tasks", and then that same exception is thrown.
            response.apiError()
                .let {
                    trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = response.code().toString(),
                        type = "delete_ai_tasks"
                    )
                    throw it
                }
        }
    }

    /**
     * Unlike the methods that call trackServerError, failures here go to Crashlytics only. The
     * catch also takes exceptions thrown by deleteUser itself, such as connection errors, as well
     * as the apiError for a non-200.
     */
    suspend fun deleteAccount(reason: String) {
        // The error is logged and recorded, then rethrown so the caller stops its sign-out.
        try {
            val response = api.deleteUser(DeleteRequest(reason))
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
     * A 200 with no body or no task list yields an empty list, so an account with no tasks and an
     * empty reply look the same to callers.
     */
    suspend fun getAllAITasks(): List<PromptEntity> {
        val response = api.getAllAITasks(1)
        if (response.code() == 200) {
            return response.body()?.tasks ?: emptyList()
        } else {
            response.apiError()
                .let {
                    trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = response.code().toString(),
                        type = "get_ai_tasks"
                    )
                    throw it
                }
        }
    }

    /**
     * Here a 200 without a referrer list is an IOException, not an empty list.
     */
    suspend fun getReferrers(): List<Referrer> {
        val response = api.getReferrers()
        if (response.code() == 200) {
            return response.body()?.referrers ?: throw IOException("Failed to get referrers body from response")
        } else {
            response.apiError().let {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "get_referrers"
                )
                throw it
            }
        }
    }

    /**
     * A 200 reply whose success flag is false is still a failure, raised as "No Active
     * subscription info".
     */
    suspend fun fetchSubscriptionInfo(): SubscriptionInfo {
        try {
            val response = api.getSubscriptionInfo()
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
                    trackServerError(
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

    /**
     * also runs the tracking before the throw, which gives the same order as the let-then-throw
     * form used elsewhere.
     */
    suspend fun getUser(): SignInResponse {
        val response = api.getUser()
        if (response.code() == 200) {
            return response.body() ?: throw IOException("Failed to get body from response")
        } else {
            throw response.apiError().also {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "get_user"
                )
            }
        }
    }

    /**
     * The whole list is wrapped in AITaskRequests and sent in one request; only 200 counts as
     * synced.
     */
    suspend fun postAiTasks(aiTasks: List<PromptEntity>) {
        val aiTaskRequests = AITaskRequests(aiTasks)
        val response = api.syncAITasks(aiTaskRequests)
        if (response.code() == 200) {
            return
        } else {
            response.apiError()
                .let {
                    trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = response.code().toString(),
                        type = "post_ai_tasks"
                    )
                    throw it
                }
        }
    }

    /**
     * A non-200 throws without any server_error event.
     */
    suspend fun resetBlocking() {
        val response = api.reactivateUser()
        if (response.code() == 200) {
            return
        } else {
            throw response.apiError()
        }
    }

    /**
     * Returns true only for a 2xx reply whose body says success. This method accepts any 2xx, not
     * just 200. A non-2xx is reported and gives false, and any exception, including one from the
     * call itself, also gives false.
     */
    suspend fun sendAlternativePaymentLinkEmail(): Boolean {
        return try {
            val response = api.reportBillingError()
            return if (response.isSuccessful) {
                val body = response.body()
                body?.success ?: false
            } else {
                response.apiError().let {
                    trackServerError(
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
     * name and email go into the request body; a 200 without a body becomes an IOException.
     */
    suspend fun requestChromeWebStoreLink(
        email: String,
        name: String,
    ): ChromeWebStoreEmailResponse {
        try {
            val response = api.sendChromeWebStoreLink(
                ChromeWebStoreEmailRequest(email = email, name = name)
            )
            val body = response.body()

            if (response.code() == 200) {
                return body ?: throw IOException("Failed to get body from response")
            } else {
                response.apiError().let {
                    trackServerError(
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

    suspend fun requestDesktopAppLink(
        product: Enum<*>,
        email: String,
        name: String?,
    ): AppLinkResponse {
        // The enum constant's name is lowercased with Locale.ROOT, so a constant WINDOWS becomes
        // "windows" on every device, even under a Turkish locale where default rules would yield a
        // dotless i. A null name is sent as "".
        val response = api.sendAppLink(AppLinkRequest(product.name.lowercase(Locale.ROOT), email, name ?: ""))
        if (response.code() == 200) {
            return response.body() ?: throw IOException("Failed to get body from response")
        } else {
            throw response.apiError().also {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "app_link_email"
                )
            }
        }
    }

    suspend fun sendVerificationEmail(
        name: String,
        email: String,
    ): VerifyEmailResponse {
        try {
            val response = api.sendVerificationLink(VerifyEmailRequest(name = name, email = email))
            val body = response.body()

            // Status 429 is checked before the general error path, so a rate limit becomes
            // VerifyEmailRateLimited and is not reported as a server error. A header that is
            // absent or not a whole number, such as an HTTP-date, falls back to 60 seconds.
            if (response.code() == 200) {
                return body ?: throw IOException("Failed to get body from response")
            } else if (response.code() == 429) {
                // The wait comes in the Retry-After header, in seconds.
                throw VerifyEmailRateLimited(response.headers()["Retry-After"]?.toIntOrNull() ?: 60)
            } else {
                response.apiError().let {
                    trackServerError(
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

    /**
     * The stored referrer id is sent only when non-empty; an empty pref becomes null in the
     * request.
     */
    suspend fun signIn(name: String?, authProvider: String): SignInResponse {
        val previousInstallReferrerPref = prefs.internal.referredUserId.get()
        val previousInstallReferrer =
            if (previousInstallReferrerPref.isEmpty()) null else previousInstallReferrerPref
        // Both the device id and the platform's ANDROID_ID go with the sign-in request.
        val deviceId = GetDeviceID().execute(context)
        val request = SignInRequest(
            name = name,
            referredUserId = previousInstallReferrer,
            deviceId = deviceId,
            authProvider = authProvider,
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        )
        val response = api.signIn(request)


        // This is tracked only when the server accepts the sign-in.
        if (response.code() == 200 && previousInstallReferrer != null) {
            AnalyticsFacade.trackEvent("successful_referrer", mapOf("referred_user_id" to previousInstallReferrer))
        }

        // Clearing the pref after a 200 makes each referral go out once. The event and the
        // clearing both happen before the body check, so a 200 with no body still uses up the
        // referrer and then throws.
        if (response.code() == 200) {
            if (previousInstallReferrer != null) {
                prefs.internal.referredUserId.set("")
            }
            return response.body() ?: throw IOException("Failed to get body from response")
        } else {
            throw response.apiError().also {
                trackServerError(
                    errorMessage = it.message ?: "", errorCode = response.code().toString(),
                    type = "sign_in"
                )
            }
        }
    }

    /**
     * The device id alone identifies the anonymous account, and it is also written to the debug
     * log.
     */
    suspend fun signInAnonymous(): SignInAnonymousResponse {
        val deviceId = GetDeviceID().execute(context)
        Timber.d("<<<<SignIn signInAnonymous API DeviceId=$deviceId")
        val request = SignInAnonymousRequest(deviceId = deviceId)
        val response = api.signInAnonymous(request)
        if (response.code() == 200) {
            return response.body() ?: throw IOException("Failed to get body from response")
        } else {
            throw response.apiError().also {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "sign_in_anonymous"
                )
            }
        }
    }

    /**
     * Nothing is rethrown. Every exception, including a failed send, is only recorded in
     * Crashlytics, and the response status is never examined.
     */
    @Throws
    suspend fun submitFeedback(feedbackText: String) {
        // "HH" is a 24-hour clock, so 14:05 and 02:05 format differently.
        val dateFormat: Format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        // The timestamp uses the device's default locale and default time zone.
        val time = dateFormat.format(System.currentTimeMillis())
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
            // The arguments are positional, so their order has to match FeedbackRequest's
            // constructor.
            val request = FeedbackRequest(
                feedbackText,
                "feedback-sender@example.com",
                countryInfo,
                time,
                "22.1.2",
                deviceId
            )
            api.sendFeedback(request)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance()
                .recordException(ex)
        }
    }

    /**
     * code starts at 0 and is set only once a response arrives, so a connection failure returns
     * code 0 while a server error returns its HTTP status, e.g. 500.
     */
    @Throws
    suspend fun syncUnknownPurchaseToken(
        tokenId: String,
        localPlan: String,
    ): UnknownTokenSyncResult {
        // This never throws. Any failure, including a non-200 status, returns a result with a
        // null response and the error message.
        var code = 0
        return try {
            val request = UnknownPurchasedTokenRequest(tokenId = tokenId, localPlan = localPlan)

            val response = api.syncUnknownPurchasedToken(request)
            code = response.code()
            val body = response.body()
            Timber.d("<<<<UnknownPurchasedToken Api res.code()=$code, body=$body")

            if (code == 200) {
                // A 200 without a body throws here and is caught below, giving a result with a
                // null response, that message and code 200.
                UnknownTokenSyncResult(body ?: throw IOException("Failed to get body from response"), null, code)
            } else {
                response.apiError().let {
                    trackServerError(
                        errorMessage = it.message ?: "",
                        errorCode = code.toString(),
                        type = "sync_unknown_purchase_token"
                    )
                    throw it
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            UnknownTokenSyncResult(null, ex.message, code)
        }
    }

    /**
     * The platform ANDROID_ID is sent along with the referrer metadata.
     */
    suspend fun trackReferrerParams(referrerMetaData: String) {
        val request = TrackReferrerParamsRequest(
            referrerMetaData = referrerMetaData,
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
        )
        val response = api.trackReferrerMetaDataAndroid(request)
        if (response.code() == 200) {
            return
        } else {
            response.apiError().let {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "track_referral_params"
                )
                throw it
            }
        }
    }

    /**
     * Returns the body's shouldProcess flag on 200, or false when that body is absent. Every other
     * outcome, including the wrapped IOException built for a non-200, is logged and rethrown.
     */
    suspend fun trackServerAnalytics(event: ServerAnalyticsEvent): Boolean {
        return try {
            val response = api.serverAnalytics(event)
            val body = response.body()

            if (response.code() == 200) {
                body?.shouldProcess ?: false
            } else {
                val error = response.apiError()
                trackServerError(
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
        val response = api.updateFcmToken(request)
        if (response.code() == 200) {
            return
        } else {
            response.apiError().let {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "update_notification_token"
                )
                throw it
            }
        }
    }

    /** Returns whether the server accepted the country. */
    suspend fun updateUserCountry(country: String, source: String): Boolean {
        // An empty country returns false without a call. Any non-200 throws, so false only ever
        // means empty input.
        if (country.isEmpty()) return false
        val request = UpdateUserCountryRequest(country = country, source = source)
        val response = api.updateUserCountry(request)
        if (response.code() == 200) {
            // The country is stored locally only after the server accepted it.
            prefs.user.country.set(country)
            return true
        } else {
            response.apiError().let {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "update_user_country"
                )
                throw it
            }
        }
    }

    /**
     * A 200 without a body yields a default UserRegionResponse and not an error.
     */
    suspend fun updateUserRegion(request: UpdateUserRegionRequest): UserRegionResponse {
        val response = api.updateUserRegion(request)
        if (response.code() == 200) {
            return response.body() ?: UserRegionResponse()
        } else {
            response.apiError().let {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "update_user_region"
                )
                throw it
            }
        }
    }

    /**
     * Each of these three sends an update with one field set and its own analytics type; the
     * status handling is shared in updateUser.
     */
    suspend fun updateUserDeviceId(deviceID: String) =
        updateUser(UpdateUserRequest(deviceId = deviceID), "update_user_device_id")

    suspend fun updateAppVersionCode(appVersionCode: Int) =
        updateUser(UpdateUserRequest(appVersionCode = appVersionCode), "update_app_version_code")

    suspend fun updateAttributionIdentifiers(attribution: AttributionIdentifiers) =
        updateUser(UpdateUserRequest(attribution = attribution), "update_attribution_identifiers")

    /**
     * Only 200 succeeds; any other status is reported under the caller's type and thrown.
     */
    private suspend fun updateUser(request: UpdateUserRequest, type: String) {
        val response = api.updateUser(request)
        if (response.code() == 200) {
            return
        } else {
            response.apiError().let {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = type
                )
                throw it
            }
        }
    }

    /** Returns whether the server took the trace records. */
    suspend fun uploadGlideTrace(records: List<String>): Boolean {
        // This app's own package info, fetched with no flags, supplies the version fields sent
        // with the traces.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // versionCode is the deprecated int form, which the request takes; a null versionName is
        // sent as "".
        @Suppress("DEPRECATION")
        val request = GlideTraceUploadRequest(records, packageInfo.versionName ?: "", packageInfo.versionCode)
        // Any 2xx counts as accepted; exceptions are logged at debug level and give false.
        return runCatching { api.uploadGlideTraces(request).isSuccessful }
            .onFailure { Timber.d(it) }
            .getOrDefault(false)
    }

    suspend fun verifyPurchase(
        tokenId: String,
        productId: String?,
        developerPayload: String,
        uid: String?,
        experiments: String,
    ): VerifyPurchaseResponse {

        // The uid argument is sent when given. Only when it is null is the signed-in account's id
        // used instead, and with neither the field is null.
        return try {
            Timber.d("<<Subscription productId: $productId, tokenId=$tokenId")
            // Both the uid argument and the signed-in user's id are sent.
            val request =
                VerifyPurchaseRequest(
                    tokenId,
                    productId,
                    developerPayload,
                    uid ?: FirebaseAuth.getInstance().currentUser?.uid,
                    experiments
                )
            val response = api.verifyPurchase(request)
            val code = response.code()
            val body = response.body()

            // Status 409 maps to InValidSubscriptionPurchase and 400 to
            // InValidOrTooEarlySubscriptionPurchase, and neither is reported as a server error.
            // Other non-200 codes are reported and thrown.
            if (code == 200) {
                body ?: throw IOException("Failed to get body from response")
            } else if (code == 409) {
                throw InValidSubscriptionPurchase()
            } else if (code == 400) {
                throw InValidOrTooEarlySubscriptionPurchase()
            } else {
                response.apiError().let {
                    trackServerError(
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
     * A 200 without a body gives MarkSuccessEventSentResponse(null) and not an error.
     */
    suspend fun markSuccessEventSent(tokenId: String): MarkSuccessEventSentResponse {
        val response = api.markSuccessEventSent(MarkSuccessEventSentRequest(tokenId))
        if (response.code() == 200) {
            return response.body() ?: MarkSuccessEventSentResponse(null)
        } else {
            throw response.apiError().also {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "mark_success_event_sent"
                )
            }
        }
    }

    /**
     * Every failure becomes SuccessEventStatusUnavailable. That covers an empty 200 body, and a
     * non-200 carrying either the error message or, when that is null, the bare code such as
     * "503".
     */
    suspend fun successEventStatus(tokenId: String): SuccessEventStatusResponse {
        val response = api.successEventStatus(SuccessEventStatusRequest(tokenId))
        if (response.code() == 200) {
            return response.body() ?: throw SuccessEventStatusUnavailable("Empty success event status")
        } else {
            val error = response.apiError()
            trackServerError(
                errorMessage = error.message ?: "",
                errorCode = response.code().toString(),
                type = "success_event_status"
            )
            throw SuccessEventStatusUnavailable(error.message ?: response.code().toString())
        }
    }

    /**
     * Only 200 succeeds; other statuses are reported as "welcome_offer" and thrown.
     */
    suspend fun requestWelcomeOffer() {
        val response = api.welcomeOffer()

        if (response.code() == 200) {
            return
        } else {
            response.apiError().let {
                trackServerError(
                    errorMessage = it.message ?: "",
                    errorCode = response.code().toString(),
                    type = "welcome_offer"
                )
                throw it
            }
        }
    }

    /**
     * Sends the recorded audio with its language. A 402 means the free voice allowance is used up.
     */
    suspend fun transcribeVoice(file: MultipartBody.Part, language: String): TranscriptionResponse {
        // The language becomes a multipart text part built without a media type.
        val response = api.transcribe(
            file,
            language.toRequestBody(),
            "false".toRequestBody(),
            "false"
        )
        return when (response.code()) {
            200 -> response.body() ?: throw IOException("Failed to get body from response")
            // A 402 maps straight to VoiceFreeLimitExceeded, so the free-token event and the
            // api_key check in handle402Error do not apply to voice.
            402 -> throw VoiceFreeLimitExceeded()
            else -> handleGeneralError(response.code(), errorFor(response), "transcribe_request_syrono_server")
        }
    }

    /** The server's description of a base64 image under [systemPrompt]; stores the image counters it returns. */
    suspend fun describeImage(base64Image: String, systemPrompt: String): DescribeImageResponse {
        val response = api.describeImage(DescribeImageRequest(base64Image, systemPrompt))
        return when (response.code()) {
            200 -> (response.body() ?: throw IOException("Failed to get body from response")).also {
                // Both image counters are overwritten from usageData on every 200, whatever values
                // they held.
                prefs.user.totalImagesUsed.set(it.usageData.totalImagesUsed)
                prefs.user.totalImagesUsedInDay.set(it.usageData.totalImagesUsedInDay)
            }
            // A 402 here goes through handle402Error, so it ends in ApiKeySupportDisabled or
            // TokenLimitExceeded.
            402 -> handle402Error()
            else -> handleGeneralError(response.code(), errorFor(response), "describe_image_request_syrono_server")
        }
    }

    /**
     * trackSubscriptionIntentTask builds the work from this repository and the arguments, and
     * ioScope runs it as a new coroutine.
     */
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
        // This returns at once and never reports an outcome to the caller.
        ioScope.launch(
            block = trackSubscriptionIntentTask(
                this, planId, offerId, price, priceAfterOffer, currencyCode, userCountry,
                countryFromCurrency, countryFromIp
            )
        )
    }

    fun trackSupportClick(source: String) {
        ioScope.launch(block = trackSupportClickTask(this, source))
    }

    /**
     * The BackendServer tracking calls use the same launch pattern: the caller returns at once and
     * gets no result.
     */
    override fun trackRequestEvent(event: TrackRequestEvent) {
        ioScope.launch(block = trackRequestEventTask(this, event))
    }

    override fun trackRetryEvent(event: TrackRetryEvent) {
        ioScope.launch(block = trackRetryEventTask(this, event))
    }

    override fun trackTextReplaceEvent(event: TrackTextReplaceEvent) {
        ioScope.launch(block = trackTextReplaceEventTask(this, event))
    }

    /** Builds the request from the typed text and its language, then asks for the next sentence. */
    suspend fun fetchNextSentence(userContent: String, language: String): ApiResult =
        getNextSentence(NextSentenceRequest(userContent = userContent, language = language))

    /**
     * Latency runs from before the call to the building of the result, which includes Retrofit's
     * body parsing. A start at 1000 ms and a result at 1350 ms give 350.
     */
    suspend fun getNextSentence(request: NextSentenceRequest): ApiResult {
        val startTime = System.currentTimeMillis()
        val response = api.getNextSentenceSuggestion(request)
        return when {
            response.code() == 200 -> {
                val body = response.body()
                // Only a positive count is stored, so a reply reporting 0 leaves the last stored
                // value in place.
                if (body != null && body.totalLiveTokensUsed > 0) {
                    prefs.user.nextSentenceLiveTokensUsed.set(body.totalLiveTokensUsed)
                }
                // A 200 with no body still returns SuccessResult, with empty tokens, null fields
                // and rawLength 0.
                SuccessResult(
                    tokens = body?.logprobsContent ?: emptyList(),
                    tokenData = body?.tokenData,
                    experimentVariant = body?.experimentVariant,
                    apiLatency = System.currentTimeMillis() - startTime,
                    experimentRequestId = body?.experimentRequestId,
                    model = body?.model,
                    trimReason = body?.trimReason,
                    rawLength = body?.rawLength ?: 0,
                    experimentVersion = body?.experimentVersion,
                )
            }

            // A 402 returns ErrorResult instead of throwing, so the caller handles the limit
            // without catching anything.
            response.code() == 402 -> {
                val errorBody = try {
                    // The error body can be read only once; a failed read leaves it null.
                    response.errorBody()?.string()
                } catch (e: Exception) {
                    null
                }

                val message = try {
                    // Gson returns null for a null string, and a body that is not JSON throws;
                    // both cases end at "Token limit exceeded".
                    val errorMap = Gson().fromJson(errorBody, Map::class.java)
                    (errorMap?.get("message") as? String) ?: "Token limit exceeded"
                } catch (e: Exception) {
                    "Token limit exceeded"
                }

                // The case-insensitive match means a message such as "Upgrade to premium" marks a
                // subscription issue.
                val isSubscriptionIssue = message.contains("Premium", ignoreCase = true)

                ErrorResult(message, isSubscriptionIssue)
            }

            else -> {
                // Any other status is recorded in Crashlytics, reported and thrown, as in
                // handleGeneralError but with an extra debug log.
                val error = errorFor(response)
                FirebaseCrashlytics.getInstance().recordException(error)
                trackServerError(
                    error.message ?: "",
                    response.code().toString(),
                    "next_sentence_request_syrono_server"
                )
                Timber.d("Network Performance some other error")
                throw error
            }
        }
    }

    suspend fun translate(
        text: String,
        sourceLanguage: String,
        targetLanguage: String,
        sessionId: String,
        source: String? = null,
    ): TranslateResponse {
        val apiEndpoint = "translate_request_api_server_v2"
        try {
            Timber.d("translate $sourceLanguage -> $targetLanguage, session=$sessionId")
            // Only the text and the target language go into the request; sourceLanguage and
            // sessionId appear only in the log line above.
            val request = TranslateRequest(userContent = text, language = targetLanguage)

            // The remote-config flag is read on each call, so a change applies from the next
            // request; both paths end in checkResult.
            val response = if (shouldEncrypt()) {
                api.translateEncrypted(encryptedRequest(request), source)
                    .processEncryptedResponse<TranslateResponse>(apiEndpoint)
            } else {
                api.translate(request, source).processResponse(apiEndpoint)
            }
            // Token counters are updated only after a 200 reply has been parsed.
            handleTokenUsage(response)
            return response
        } catch (e: IOException) {
            // Connection errors are logged and rethrown unchanged; other exceptions pass through
            // without this log.
            Timber.e(e, "Connection error for $apiEndpoint")
            throw e
        }
    }

    suspend fun sendLanlaTecRequest(
        text: String,
        tone: String,
        language: String,
        variant: String? = null,
        source: String? = null,
    ): LanlaTecResponse {
        val apiEndpoint = "word_tune_request_syrono_server"
        try {
            // variant is sent as experimentPhase, and tone and language go as given.
            val request = LanlaTecRequest(
                userContent = text,
                language = language,
                tone = tone,
                experimentPhase = variant,
            )

            val response = if (shouldEncrypt()) {
                api.lanlaTecEncrypted(encryptedRequest(request), source)
                    .processEncryptedResponse<LanlaTecResponse>(apiEndpoint)
            } else {
                api.lanlaTec(request, source).processResponse(apiEndpoint)
            }
            handleTokenUsage(response)

            return response
        } catch (e: IOException) {
            Timber.e(e, "Connection error for $apiEndpoint")
            throw e
        }
    }

    suspend fun fixGrammar(
        text: String,
        profileId: String?,
        language: String,
        sessionId: String,
        source: String? = null,
    ): GrammarResponse {
        val apiEndpoint = "fix_grammar_request_api_server_v2"
        try {
            Timber.d("fixGrammar session=$sessionId")
            // profileId is sent in the type field, while sessionId is only logged.
            val request = GrammarRequest(
                userContent = text,
                type = profileId,
                language = language,
            )

            val response = if (shouldEncrypt()) {
                api.fixGrammarEncrypted(encryptedRequest(request), source)
                    .processEncryptedResponse<GrammarResponse>(apiEndpoint)
            } else {
                api.fixGrammar(request, source).processResponse(apiEndpoint)
            }
            handleTokenUsage(response)

            return response
        } catch (e: IOException) {
            Timber.e(e, "Connection error for $apiEndpoint")
            throw e
        }
    }

    /** A reply to [text] (v1/reply); [expModelVariant] and [experimentPhase] name the server's experiment. */
    suspend fun replyV2(text: String, expModelVariant: String?, experimentPhase: String): String {
        val apiEndpoint = "reply_request_api_server_v2"
        try {
            // Token counters are still updated, but only the reply text reaches the caller.
            val request = ReplyRequest(userContent = text, expModelVariant = expModelVariant, experimentPhase = experimentPhase)
            val response = if (shouldEncrypt()) {
                apiV2.replyEncrypted(encryptedRequest(request)).processEncryptedResponse<ReplyResponse>(apiEndpoint)
            } else {
                apiV2.replyDirect(request).processResponse(apiEndpoint)
            }
            handleTokenUsage(response)
            return response.text
        } catch (e: IOException) {
            Timber.e(e, "Connection error for $apiEndpoint")
            throw e
        }
    }

    /**
     * Inside this method the String parameter context shadows the class's Android Context, so
     * context here means the quoted text. For example, context "Lunch tomorrow?" and text "say yes
     * politely" become "Lunch tomorrow?\n\nsay yes politely". A null or blank context sends the
     * text alone.
     */
    suspend fun sendChatRequest(
        text: String,
        tone: String?,
        language: String,
        sessionId: String,
        variant: String? = null,
        source: String? = null,
        context: String? = null,
        promptId: String? = null,
    ): ChatGptResponse {
        val apiEndpoint = "chat_gpt_request_api_server_v2"
        try {
            Timber.d("chat session=$sessionId")
            // Text the user is replying to goes ahead of the request, separated by a blank line.
            val userContent = if (context.isNullOrBlank()) text else "$context\n\n$text"
            // tone is sent as systemContent, and source goes both into feature and to the endpoint
            // call.
            val request =
                ChatGptRequest(
                    userContent = userContent,
                    systemContent = tone,
                    language = language,
                    promptId = promptId,
                    experimentPhase = variant,
                    feature = source,
                )
            val response = if (shouldEncrypt()) {
                api.chatGptEncrypted(encryptedRequest(request), source)
                    .processEncryptedResponse<ChatGptResponse>(apiEndpoint)
            } else {
                api.chatGpt(request, source).processResponse(apiEndpoint)
            }
            handleTokenUsage(response)

            return response
        } catch (e: IOException) {
            Timber.e(e, "Connection error for $apiEndpoint")
            throw e
        }
    }

    /**
     * Read from remote config on every call, not cached.
     */
    private fun shouldEncrypt(): Boolean =
        FirebaseRemoteConfig.getInstance().getBoolean("frc_should_encrypt_prompt_requests")

    private fun encryptedRequest(request: Any): EncryptedRequest {
        // A fresh Gson with default settings leaves null fields out of the JSON.
        val requestJson = Gson().toJson(request)
        // Each of the four map entries is unwrapped with `!!`. A missing key throws
        // NullPointerException, which the IOException handlers do not catch.
        val encrypted = EncryptionHelper.encrypt(requestJson)
        return EncryptedRequest(
            ciphertext = encrypted["ciphertext"]!!,
            tag = encrypted["tag"]!!,
            iv = encrypted["iv"]!!,
            salt = encrypted["salt"]!!
        )
    }

    /**
     * Zero or negative values leave prefs untouched, so a reply reporting 0 does not reset them.
     * lastUsedDate moves only together with a positive daily count.
     */
    fun handleTokenUsage(response: BaseApiResponse) {
        if (response.totalTokensUsedByUser > 0) {
            AnalyticsFacade.setUserProperty(
                "total_tokens_used",
                response.totalTokensUsedByUser.toString()
            )
            prefs.user.tokensUsed.set(response.totalTokensUsedByUser)
        }
        if (response.tokenUsageResponse.dailyTokenUsed > 0) {
            prefs.user.dailyTokenUsed.set(response.tokenUsageResponse.dailyTokenUsed)
            prefs.user.lastUsedDate.set(System.currentTimeMillis())
        }
    }

    // Decrypts a successful encrypted response into the expected response type
    private inline fun <reified T : BaseApiResponse> Response<EncryptedResponse>.processEncryptedResponse(
        apiEndpoint: String
    ): T {
        // A 200 with no body throws IllegalStateException before checkResult runs.
        val result = if (code() == 200) {
            val body = body()
                ?: throw IllegalStateException("Response body is null for successful response")
            val decrypted = EncryptionHelper.decrypt(body.ciphertext, body.tag, body.iv, body.salt)
            // T::class.java works only because T is reified, which in turn requires the function
            // to be inline.
            Gson().fromJson(decrypted, T::class.java)
        } else {
            null
        }
        // On a non-200 status result is null, and checkResult throws before it reaches its own
        // null check.
        return checkResult(result, this, apiEndpoint)
    }

    private fun <T : BaseApiResponse> Response<T>.processResponse(apiEndpoint: String): T {
        // Only 200 is parsed; any other code leaves result null for checkResult to turn into the
        // matching exception.
        val result = if (code() == 200) {
            body() ?: throw IllegalStateException("Response body is null for successful response")
        } else {
            null
        }
        return checkResult(result, this, apiEndpoint)
    }

    /**
     * Maps status to outcome: 200 returns result, 402 goes to handle402Error and anything else to
     * handleGeneralError with the endpoint name as type. Both helpers return Nothing, so only a
     * 200 reaches the last line.
     */
    private fun <T : BaseApiResponse> checkResult(
        result: T?,
        response: Response<*>,
        apiEndpoint: String
    ): T {
        when (val code = response.code()) {
            200 -> {}
            402 -> handle402Error()
            else -> handleGeneralError(code, errorFor(response), apiEndpoint)
        }
        return result ?: throw IllegalStateException("Response is null for successful request")
    }

    /**
     * The error for a failed response. A body with the device-limit code is stored for the
     * device-limit screen and reported as DeviceLimitExceeded.
     */
    private fun errorFor(response: Response<*>): Exception {
        // A response body is a one-shot stream, so it is read once here and the text is handed to
        // apiError, which then need not read it again. A read failure gives null.
        val errorText = runCatching { response.errorBody()?.string() }.getOrNull()
        if (parseDeviceLimitInfo(errorText) != null) {
            // The raw error text is stored, not the parsed object.
            prefs.user.deviceLimitInfo.set(errorText!!)
            return DeviceLimitExceeded()
        }
        return response.apiError(errorText)
    }

    /**
     * Always throws. The analytics event fires at most once, guarded by the persisted flag, and
     * only on the "free" plan.
     */
    fun handle402Error(): Nothing {
        // The plan is read on each call, so a plan change since construction is honoured.
        val plan = onboardingPrefs.getSelectedPlan()
        // For example, on "free" with the flag false, the first 402 sends the event with current
        // usage and limit and sets the flag; later 402s skip it.
        if (plan == "free" && prefs.user.hasFreeTokensExhaustedEventFired.get() == false) {
            AnalyticsFacade.trackEvent(
                "free_tokens_completely_used", mapOf(
                    "total_tokens_used" to prefs.user.tokensUsed.get(),
                    "free_limit" to prefs.user.freeAllowedTokens.get(),
                    "timestamp" to System.currentTimeMillis()
                )
            )
            prefs.user.hasFreeTokensExhaustedEventFired.set(true)
        }
        // Only "api_key" gets ApiKeySupportDisabled; every other plan, "free" included, gets
        // TokenLimitExceeded.
        if (plan == "api_key") {
            throw ApiKeySupportDisabled()
        }
        // Handle token limit exceeded
        throw TokenLimitExceeded()
    }
}
