/*
 * Sends the keyboard's AI requests to a remote server through one Retrofit service, which init
 * builds once on an OkHttp client carrying auth, device, host and logging interceptors. Each
 * prompt call builds a request object, and a remote-config flag read on that call decides whether
 * its JSON is encrypted into an EncryptedRequest or sent as is. The reply then passes through
 * processEncryptedResponse or processResponse and then checkResult, so only a 200 yields a value.
 * Successful replies feed handleTokenUsage, which copies the server's token counts into
 * preferences. A 402 reaches handle402Error, which refreshes the plan and throws a plan-specific
 * exception; other codes are recorded and rethrown through handleGeneralError.
 */
package com.syrono.ai.keyboard.backend

import android.content.Context
import coil.decode.DecodeUtils
import coil.decode.ImageSource
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.subscription.ApiKeySupportDisabled
import com.syrono.ai.keyboard.app.subscription.TokenLimitExceeded
import com.syrono.ai.keyboard.backend.encryption.EncryptedRequest
import com.syrono.ai.keyboard.backend.encryption.EncryptedResponse
import com.syrono.ai.keyboard.backend.internals.AuthenticationInterceptor
import com.syrono.ai.keyboard.backend.internals.DeviceInterceptor
import com.syrono.ai.keyboard.backend.internals.HostSelectionInterceptor
import com.syrono.ai.keyboard.subscriptionManager
import com.syrono.ai.keyboard.blockingPref
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * The base URL and the instrumentation sampling are read from remote config only while this
 * instance is built, so later config changes don't reach an existing instance.
 */
class SyroNoServerV2(context: Context) {
    val prefs by DecodeUtils.florisPreferenceModel()
    private val subscriptionManager by context.subscriptionManager()
    private val blockingPref by context.blockingPref()
    /**
     * Assigned once in init; every request method shares this service and its single OkHttp
     * client.
     */
    private val apiService: ApiServiceV2

    companion object {
        /**
         * Lives in the companion, so all instances share one interceptor; BASIC logs request and
         * response lines without headers or bodies.
         */
        private val loggingInterceptor by lazy {
            HttpLoggingInterceptor()
                .apply { level = HttpLoggingInterceptor.Level.BASIC }
        }

        /**
         * Declared as returning Nothing: it records the exception, sends a server_error event with
         * the code and endpoint label, then rethrows the same exception, so a when branch that
         * calls it never falls through.
         */
        fun handleGeneralError(code: Int, e: Exception, type: String): Nothing {
            FirebaseCrashlytics.getInstance().recordException(e)
            Analytics.track(
                "server_error", mapOf(
                    "error_message" to (e.message ?: "Unknown error"),
                    "error_code" to code.toString(),
                    "type" to type
                )
            )
            throw e
        }
    }

    init {
        val okHttpClientBuilder = OkHttpClient.Builder().apply {
            // OkHttp runs application interceptors in the order they are added, so the logging
            // interceptor sees the request after the auth, device and host interceptors have
            // changed it.
            interceptors().add(AuthenticationInterceptor())
            interceptors().add(DeviceInterceptor())
            interceptors().add(HostSelectionInterceptor())
            interceptors().add(loggingInterceptor)

            // Per-client sampling: a random value from 0 to 99 is compared with the config
            // percentage, so 25 instruments about a quarter of clients, 0 none and 100 or more all
            // of them.
            if ((0..99).random() < FirebaseRemoteConfig.getInstance()
                    .getLong("network_instrumentation_sampling").toInt()
            ) {
                eventListenerFactory { FirebasePerformanceEventListener.create(it) }
            }

            // Set timeout values for connection, read, and write operations to 45 seconds
            connectTimeout(45, TimeUnit.SECONDS)
            readTimeout(45, TimeUnit.SECONDS)
            writeTimeout(45, TimeUnit.SECONDS)
        }
        val okHttpClient = okHttpClientBuilder.build()

        val retrofitBuilder = Retrofit.Builder().apply {
            // Use Retrofit to create an ApiService that automatically decodes JSON responses
            baseUrl(FirebaseRemoteConfig.getInstance().getString("frc_server_end_point_v2"))
            addConverterFactory(
                GsonConverterFactory.create(Gson())
            )
            client(okHttpClient)
        }
        val retrofit = retrofitBuilder.build()
        // Retrofit builds the ApiServiceV2 implementation here; Gson decodes plain bodies, while
        // encrypted bodies are decoded later by processEncryptedResponse.
        apiService = retrofit.create(ApiServiceV2::class.java)
    }

    /**
     * The model name goes as a text/plain multipart part beside the audio. Any non-200 code, 402
     * included, is recorded and thrown without the plan handling used by the prompt calls, and a
     * missing body or text yields an empty string.
     */
    suspend fun transcribeAudioV2(file: MultipartBody.Part, model: String): String {
        val mediaType = "text/plain".toMediaType()
        val body = model.toRequestBody(mediaType)

        val response = apiService.transcribeAudio(file, body)
        if (response.code() != 200) {
            val error = ImageSource.Metadata.apiError(response)
            FirebaseCrashlytics.getInstance().recordException(error)
            throw error
        }
        return response.body()?.text ?: ""
    }

    suspend fun translateV2(
        text: String,
        targetLanguage: String,
        temperature: String,
        modelName: String,
        token: String
    ): String {
        // Used only as the analytics type and the log label, not as the request path.
        val apiEndpoint = "translate_request_api_server_v2"
        try {
            val request =
                TranslateRequest(
                    text = text,
                    targetLanguage = targetLanguage,
                    stream = false,
                    temperature = temperature,
                    model = modelName,
                )

            // The flag is read on every call, so encryption can be switched on or off without
            // rebuilding the client.
            val response = if (FirebaseRemoteConfig.getInstance()
                    .getBoolean("frc_should_encrypt_prompt_requests")
            ) {
                val requestJson = Gson().toJson(request)
                // encrypt returns a map; each !! below throws NullPointerException if one of the
                // four keys is absent, and that happens before any network call.
                val encrypted = DecodeUtils.encrypt(requestJson)
                val response = apiService.translateEncrypted(
                    request = EncryptedRequest(
                        ciphertext = encrypted["ciphertext"]!!,
                        tag = encrypted["tag"]!!,
                        iv = encrypted["iv"]!!,
                        salt = encrypted["salt"]!!
                    ),
                    authToken = token
                )
                response.processEncryptedResponse<TranslateResponse>(apiEndpoint)
            } else {
                val response = apiService.translateDirect(request, token)
                response.processResponse<TranslateResponse>(apiEndpoint)
            }
            // Runs only after checkResult has accepted a 200, so failed calls never change the
            // stored token counts.
            handleTokenUsage(response)

            return response.text
        } catch (e: IOException) {
            // Connection failures and the 45-second timeouts arrive as IOException; they are
            // logged here and rethrown unchanged for the caller to handle.
            Timber.e(e, "Connection error for $apiEndpoint")
            throw e
        }
    }

    /**
     * Follows the same encrypt-or-direct flow as translateV2, but it also sends the tone and
     * returns the variants list rather than a single string.
     */
    suspend fun lanlaTecV2(
        text: String,
        localeTag: String,
        tone: String,
        temperature: String,
        modelName: String,
        token: String
    ): List<String> {
        val apiEndpoint = "word_tune_request_syrono_server"
        try {
            val request = LanlaTecRequest(
                text = text,
                localeTag = localeTag,
                tone = tone,
                stream = false,
                temperature = temperature,
                model = modelName,
            )

            val response = if (FirebaseRemoteConfig.getInstance()
                    .getBoolean("frc_should_encrypt_prompt_requests")
            ) {
                val requestJson = Gson().toJson(request)
                val encrypted = DecodeUtils.encrypt(requestJson)
                val response = apiService.lanlaTecEncrypted(
                    request = EncryptedRequest(
                        ciphertext = encrypted["ciphertext"]!!,
                        tag = encrypted["tag"]!!,
                        iv = encrypted["iv"]!!,
                        salt = encrypted["salt"]!!
                    ),
                    authToken = token
                )
                response.processEncryptedResponse<LanlaTecResponse>(apiEndpoint)
            } else {
                val response = apiService.lanlaTecDirect(request, token)
                response.processResponse<LanlaTecResponse>(apiEndpoint)
            }
            handleTokenUsage(response)

            return response.variants
        } catch (e: IOException) {
            Timber.e(e, "Connection error for $apiEndpoint")
            throw e
        }
    }

    /**
     * Same flow as translateV2; customWords is passed through in the request as given.
     */
    suspend fun fixGrammarV2(
        text: String,
        localeTag: String,
        temperature: String,
        modelName: String,
        customWords: String,
        token: String
    ): String {
        val apiEndpoint = "fix_grammar_request_api_server_v2"
        try {
            val request = GrammarRequest(
                text = text,
                localeTag = localeTag,
                stream = false,
                temperature = temperature,
                model = modelName,
                customWords = customWords
            )

            val response = if (FirebaseRemoteConfig.getInstance()
                    .getBoolean("frc_should_encrypt_prompt_requests")
            ) {
                val requestJson = Gson().toJson(request)
                val encrypted = DecodeUtils.encrypt(requestJson)
                val response = apiService.fixGrammarEncrypted(
                    request = EncryptedRequest(
                        ciphertext = encrypted["ciphertext"]!!,
                        tag = encrypted["tag"]!!,
                        iv = encrypted["iv"]!!,
                        salt = encrypted["salt"]!!
                    ),
                    authToken = token
                )
                response.processEncryptedResponse<GrammarResponse>(apiEndpoint)
            } else {
                val response = apiService.fixGrammarDirect(request, token)
                response.processResponse<GrammarResponse>(apiEndpoint)
            }
            handleTokenUsage(response)

            return response.text
        } catch (e: IOException) {
            Timber.e(e, "Connection error for $apiEndpoint")
            throw e
        }
    }

    /**
     * Unlike the other prompt calls, this one takes no token and passes no authToken to either the
     * encrypted or the direct endpoint.
     */
    suspend fun replyV2(msgText: String, localeTag: String, toneType: String): String {
        val apiEndpoint = "reply_request_api_server_v2"
        try {
            val request = ReplyRequest(msgText = msgText, stream = false, localeTag = localeTag, toneType = toneType)
            val response = if (FirebaseRemoteConfig.getInstance()
                    .getBoolean("frc_should_encrypt_prompt_requests")
            ) {
                val requestJson = Gson().toJson(request)
                val encrypted = DecodeUtils.encrypt(requestJson)

                val response = apiService.replyEncrypted(
                    request = EncryptedRequest(
                        ciphertext = encrypted["ciphertext"]!!,
                        tag = encrypted["tag"]!!,
                        iv = encrypted["iv"]!!,
                        salt = encrypted["salt"]!!
                    )
                )

                response.processEncryptedResponse<ReplyResponse>(apiEndpoint)
            } else {
                val response = apiService.replyDirect(
                    request = request
                )
                response.processResponse<ReplyResponse>(apiEndpoint)
            }
            // Token usage is stored here too, even though this request carried no explicit token.
            handleTokenUsage(response)
            return response.text
        } catch (e: IOException) {
            Timber.e(e, "Connection error for $apiEndpoint")
            throw e
        }
    }

    suspend fun chatGptV2(
        aiType: String,
        text: String,
        systemInstruction: String,
        temperature: String,
        localeTag: String,
        modelName: String,
        token: String
    ): ChatGptResponse {
        val apiEndpoint = "chat_gpt_request_api_server_v2"
        try {
            val request =
                ChatGptRequest(
                    aiType = aiType,
                    text = text,
                    systemInstruction = systemInstruction,
                    stream = false,
                    temperature = temperature,
                    localeTag = localeTag,
                    model = modelName
                )
            val response = if (FirebaseRemoteConfig.getInstance()
                    .getBoolean("frc_should_encrypt_prompt_requests")
            ) {
                val requestJson = Gson().toJson(request)
                val encrypted = DecodeUtils.encrypt(requestJson)
                val response = apiService.chatGptEncrypted(
                    request = EncryptedRequest(
                        ciphertext = encrypted["ciphertext"]!!,
                        tag = encrypted["tag"]!!,
                        iv = encrypted["iv"]!!,
                        salt = encrypted["salt"]!!
                    ),
                    authToken = token
                )
                response.processEncryptedResponse<ChatGptResponse>(apiEndpoint)
            } else {
                val response = apiService.chatGptDirect(request, token)
                response.processResponse<ChatGptResponse>(apiEndpoint)
            }
            handleTokenUsage(response)

            // Returns the whole decoded response, so the caller gets every field and not only the
            // text.
            return response
        } catch (e: IOException) {
            Timber.e(e, "Connection error for $apiEndpoint")
            throw e
        }
    }

    /**
     * Only positive counts are stored. For example, a totalTokensUsedByUser of 1500 sets both the
     * analytics property and tokensUsed to 1500, while 0 leaves both unchanged. lastUsedDate moves
     * only when the daily count is positive.
     */
    fun handleTokenUsage(response: BaseApiResponse) {
        if (response.totalTokensUsedByUser > 0) {
            Analytics.setUserProperty(
                "total_tokens_used",
                response.totalTokensUsedByUser.toString()
            )
            prefs.user.tokensUsed set response.totalTokensUsedByUser
        }
        if (response.tokenUsageResponse.dailyTokenUsed > 0) {
            prefs.user.dailyTokenUsed set response.tokenUsageResponse.dailyTokenUsed
            prefs.user.lastUsedDate set System.currentTimeMillis()
        }
    }

    /**
     * Unlike the prompt calls, this one reports a 402 as a returned Error value rather than an
     * exception, and it doesn't call handle402Error, so the plan isn't refreshed on this path.
     */
    suspend fun getNextSentenceStandardResult(
        request: NextSentenceRequest
    ): NextSentenceResult {
        val response = apiService.getNextSentenceSuggestion(request)
        return when {
            response.code() == 200 -> {
                val body = response.body()
                // The live-token count is saved only when the body exists and the count is
                // positive; a 200 with no body still succeeds, with an empty logprobs list and
                // null tokenData.
                if (body != null && body.totalLiveTokensUsed > 0) {
                    prefs.user.nextSentenceLiveTokensUsed set body.totalLiveTokensUsed
                }
                NextSentenceResult.Success(
                    logprobsContent = body?.logprobsContent ?: emptyList(),
                    tokenData = body?.tokenData,
                )
            }

            response.code() == 402 -> {
                // Reading the error body can fail; a failed read becomes null so that the fallback
                // message below is used.
                val errorBody = try {
                    response.errorBody()?.string()
                } catch (e: Exception) {
                    null
                }
                
                val message = try {
                    // Gson returns null for a null string, which falls through to the default
                    // message; malformed JSON throws and also falls back.
                    val errorMap = Gson().fromJson(errorBody, Map::class.java)
                    (errorMap?.get("message") as? String) ?: "Token limit exceeded"
                } catch (e: Exception) {
                    "Token limit exceeded"
                }
                
                // A case-insensitive match, so a message such as "Upgrade to premium" sets
                // isSubscriptionIssue to true, while the default "Token limit exceeded" sets it to
                // false.
                val isSubscriptionIssue = message.contains("Premium", ignoreCase = true)
                
                NextSentenceResult.Error(
                    message = message,
                    isSubscriptionIssue = isSubscriptionIssue
                )
            }

            else -> {
                // Every other status is recorded, tracked under its own type and thrown, so
                // callers receive either a result or an exception.
                val error = ImageSource.Metadata.apiError(response)
                FirebaseCrashlytics.getInstance().recordException(error)
                Analytics.track(
                    "server_error", mapOf(
                        "error_message" to (error.message ?: ""),
                        "error_code" to response.code().toString(),
                        "type" to "next_sentence_request_syrono_server"
                    )
                )
                Timber.d("Network Performance some other error")
                throw error
            }
        }
    }

    // Decrypts a successful encrypted response into the expected response type
    private inline fun <reified T : BaseApiResponse> Response<EncryptedResponse>.processEncryptedResponse(
        apiEndpoint: String
    ): T {
        // Only a 200 body is decrypted, using the four fields returned by the server, and then
        // parsed as T; a 200 with no body throws at once rather than reaching checkResult.
        val result = if (code() == 200) {
            val body = body()
                ?: throw IllegalStateException("Response body is null for successful response")
            val decrypted = DecodeUtils.decrypt(body.ciphertext, body.tag, body.iv, body.salt)
            Gson().fromJson(decrypted, T::class.java)
        } else {
            null
        }
        // The error exception is built from the response before checkResult looks at the code, and
        // checkResult then decides whether to throw it.
        return checkResult(result, code(), ImageSource.Metadata.apiError(this), apiEndpoint)
    }

    /**
     * The plain counterpart of processEncryptedResponse: the body is already decoded by Gson, so
     * only the null check and the code check remain.
     */
    private fun <T : BaseApiResponse> Response<T>.processResponse(apiEndpoint: String): T {
        val result = if (code() == 200) {
            body() ?: throw IllegalStateException("Response body is null for successful response")
        } else {
            null
        }
        return checkResult(result, code(), ImageSource.Metadata.apiError(this), apiEndpoint)
    }

    private fun <T : BaseApiResponse> checkResult(
        result: T?,
        code: Int,
        error: Exception,
        apiEndpoint: String
    ): T {
        // Every code except 200 throws here: 402 goes to the plan handling, and any other code,
        // for example 500, goes to handleGeneralError with the endpoint label.
        when (code) {
            200 -> {}
            402 -> handle402Error()
            else -> handleGeneralError(code, error, apiEndpoint)
        }
        // Reached only for a 200, where both process functions have already rejected a null body,
        // so this throw acts only as the type-level guard.
        return result ?: throw IllegalStateException("Response is null for successful request")
    }

    /**
     * Returns Nothing and always throws, after first refreshing the plan from the server, so
     * callers never continue past a 402.
     */
    fun handle402Error(): Nothing {
        // Refresh the plan from the server
        subscriptionManager.updatePlanAfterServerCheck()
        // Handle token limit exceeded
        if (blockingPref.selectedPlan == "free" && prefs.user.hasFreeTokensExhaustedEventFired.get() == false) {
            // Fires only for the free plan and only while the stored flag is false, recording the
            // used and allowed token counts from preferences.
            Analytics.track(
                "free_tokens_completely_used", mapOf(
                    "total_tokens_used" to prefs.user.tokensUsed.get(),
                    "free_limit" to prefs.user.freeAllowedTokens.get(),
                    "timestamp" to System.currentTimeMillis()
                )
            )
            // Setting the flag keeps the exhaustion event from firing again on later 402
            // responses.
            prefs.user.hasFreeTokensExhaustedEventFired set true
        }
        // API-key users get a distinct exception type, so the caller can tell them apart from a
        // plan whose tokens have run out.
        if (blockingPref.selectedPlan == "api_key") {
            throw ApiKeySupportDisabled("TokenLimitExceeded. Upgrade Plan")
        }
        // Handle token limit exceeded
        throw TokenLimitExceeded("TokenLimitExceeded. Upgrade Plan")
    }
}
