/*
 * Forwards a fixed allow-list of analytics event names to the TikTok Business SDK and ignores
 * screens, properties, resets and flushes. Creating the consumer starts SDK initialization on an
 * IO coroutine. trackEvent and setIdentity each launch their own coroutine, which first retries
 * initialization if no outcome has been recorded yet. Each then acts only when isInitialized is
 * true. The two outcome flags are shared by all these coroutines: once either is set,
 * initializeSdk returns at once, so a recorded failure is never retried. The AnalyticsSink methods
 * delegate to the AnalyticEventsConsumer ones.
 */
package com.syrono.ai.keyboard.analytics.tiktok

import app.analytics2.AnalyticsSink
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.EventName
import com.tiktok.appevents.base.TTBaseEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * TikTok Events Consumer
 * 
 * Forwards a fixed set of analytics events to the TikTok Business SDK.
 */
class TikTokEventsConsumer(
    private val context: App
) : AnalyticEventsConsumer, AnalyticsSink {
    
    /**
     * Work launched here runs on the IO dispatcher and this class never cancels it, so callers
     * return without waiting for SDK calls.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Serializes initializeSdk, so the init block, trackEvent and setIdentity cannot run SDK
     * configuration at the same time.
     */
    private val initMutex = Mutex()
    /**
     * Set only from the SDK success callback; events and identity calls are skipped until it
     * becomes true.
     */
    private var isInitialized = false
    /**
     * Set on a callback failure or on an exception during setup; once true, every later call to
     * initializeSdk returns at once.
     */
    private var initializationFailed = false
    
    companion object {
        // TikTok SDK Configuration
        private const val APP_ID = "com.syrono.ai.keyboard"
        private const val TT_APP_ID = "YOUR_TIKTOK_APP_ID"
        private const val ACCESS_TOKEN = "YOUR_TIKTOK_ACCESS_TOKEN"
    }
    
    // Initialize the SDK in the background as soon as the consumer is created
    init {
        scope.launch {
            initializeSdk()
        }
    }
    
    private suspend fun initializeSdk() {
        initMutex.withLock {
            // Returning from inside withLock still releases the mutex.
            if (isInitialized || initializationFailed) return
            
            try {
                // Turns on debug mode, DEBUG logging and automatic in-app purchase tracking.
                val ttConfig = TikTokBusinessSdk.TTConfig(context, ACCESS_TOKEN)
                    .setAppId(APP_ID)
                    .setTTAppId(TT_APP_ID)
                    .enableAutoIapTrack()
                    .openDebugMode()
                    .setLogLevel(TikTokBusinessSdk.LogLevel.DEBUG)

                // The outcome arrives through this callback rather than as a return value, so
                // isInitialized can still be false when the lock is released.
                TikTokBusinessSdk.initializeSdk(ttConfig, object : TikTokBusinessSdk.TTInitCallback {
                    override fun success() {
                        isInitialized = true
                        Timber.d("TikTok SDK initialized successfully")
                        // Start tracking after successful init
                        TikTokBusinessSdk.startTrack()
                        // Records one LAUNCH_APP event right after tracking starts.
                        TikTokBusinessSdk.trackTTEvent(EventName.LAUNCH_APP)
                    }

                    override fun fail(code: Int, msg: String) {
                        initializationFailed = true
                        Timber.e("TikTok SDK initialization failed: code=$code, msg=$msg")
                    }
                })
            } catch (e: Exception) {
                // An exception while building the config or calling initializeSdk counts the same
                // as a callback failure.
                initializationFailed = true
                Timber.e(e, "TikTok SDK initialization exception")
            }
        }
    }
    
    /**
     * Only the event name is sent: map is never read, so properties are dropped even for allowed
     * events.
     */
    override fun trackEvent(eventName: String, map: Map<String, Any>?) {
        // Events to track
        val eventMappings = listOf(
            "install_referrer",
            "clicked_replace_text_on_grammar_smartbar",
            "view_plan_screen",
            "clicked_select_keyboard",
            "clicked_enable_keyboard",
            "clicked_replace_text_on_lanlatec_smartbar",
            "view_launch_tutorial",
            "view_personalise_settings_screen",
            "sign_in_anonymous_started",
            "completed_onboarding_personalise_keyboard",
            "sign_in_anonymous_completed",
            "launch_tutorial_get_started_clicked",
            "sign_in_anonymous_success",
            "select_plan_started",
            "subscription_purchase_started",
            "login_started",
            "login_success",
            "clicked_replace_text_on_chat_gpt_smartbar",
            "login_error",
            "error_reply_to_clipboard_button",
            "select_plan_choose",
            "clicked_payment_support",
            "subscription_verified",
            "subscription_success",
            "subscription_acknowledged",
            "create_custom_theme_completed",
            "clicked_replace_text_on_clever_reply_smartbar",
            "logout_clicked",
            "subscription_purchase_error",
            "clicked_update_to_annual_plan",
            "Open RazorPay Subscription Page"
        )

        // The match is exact and case-sensitive, and the list is rebuilt on every call;
        // "login_success" passes, while "Login_Success" returns here without launching anything.
        if (eventName !in eventMappings) {
            return
        }
        
        scope.launch {
            try {
                // Retries initialization only while neither flag is set.
                if (!isInitialized && !initializationFailed) {
                    initializeSdk()
                }

                // Covers both a recorded failure and a callback that has not arrived yet; the
                // event is dropped, not queued.
                if (!isInitialized) {
                    Timber.w("TikTok SDK not initialized, skipping event: $eventName")
                    return@launch
                }
                
                // The name is passed unchanged, including entries with spaces and capitals such as
                // the RazorPay one.
                val event = TTBaseEvent.newBuilder(eventName).build()
                TikTokBusinessSdk.trackTTEvent(event)
            } catch (e: Exception) {
                // SDK errors are logged and swallowed inside the coroutine, so they never reach
                // the caller.
                Timber.e(e, "Error tracking TikTok event: $eventName")
            }
        }
    }
    
    /**
     * trackScreenView delegates here, so screen views are also ignored.
     */
    override fun trackScreen(screenName: String?) {
        // skip
    }
    
    override fun setUserProperty(key: String, value: String) {
        // skip
    }
    
    override fun setSuperProperty(key: String, value: String) {
        // skip
    }

    // The same TikTok sink also serves AnalyticsFacade: its calls map onto the ones above.
    @Suppress("UNCHECKED_CAST")
    override fun logEventWithProperties(eventName: String, properties: Map<String, Any?>?) =
        trackEvent(eventName, properties as Map<String, Any>?)

    override fun trackScreenView(screenName: String) = trackScreen(screenName)

    /**
     * Delegates to an ignored method, so properties are dropped.
     */
    override fun setProperty(key: String, value: String) = setSuperProperty(key, value)

    override fun setUserIdForWhiteLabel(userId: String?) {
        // skip
    }

    override fun reset() {
        // skip
    }

    /**
     * This sink never exposes a session id.
     */
    override fun getSessionId(): String? = null
    
    override fun flush() {
        // skip
    }

    /**
     * Set user identity for TikTok
     */
    override fun setIdentity(externalId: String?, email: Boolean) {
        // The email flag is never read; identify gets externalId, which may be null, and null for
        // its other three arguments.
        scope.launch {
            try {
                if (!isInitialized && !initializationFailed) {
                    initializeSdk()
                }
            } catch (e: Exception) {
                // If initialization throws, identify is not attempted.
                Timber.e(e, "Error setting TikTok identity")
                return@launch
            }
            
            try {
                // Skipped while initialization has failed or its callback is still pending.
                if (isInitialized) {
                    TikTokBusinessSdk.identify(externalId, null, null, null)
                }
            } catch (e: Exception) {
                Timber.e(e, "Error setting TikTok identity")
            }
        }
    }
}
