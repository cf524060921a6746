package com.syrono.ai.keyboard.analytics.facebook

import android.os.Bundle
import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.syrono.ai.keyboard.app.AppGlobalVariables
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class FacebookEventsConsumer : AnalyticEventsConsumer {

    /**
     * Holds either an AppEventsLogger or a MixpanelAPI, fixed by the constructor used. Every
     * public method branches on its runtime type, so one instance only ever talks to one SDK.
     */
    private val logger: Any

    // Coroutine scope for the Facebook logger, sampling rates map for the Mixpanel logger
    private var scope: Any? = null

    constructor(logger: AppEventsLogger) {
        this.logger = logger
        // These SDK settings are process-wide, so building a second Facebook consumer applies them
        // again. The scope is created here, so the Facebook branch of trackEvent can cast it
        // without a null check.
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    constructor(logger: MixpanelAPI) {
        this.logger = logger
        // Stored in the companion, so it is shared by all instances and the last Mixpanel consumer
        // built wins.
        mixPanelDistinctId = logger.distinctId
    }

    /**
     * Tracks a custom event to be forwarded to each subscriber.
     *
     * @param eventName The name for the custom event.
     * @param properties A map containing any properties to be included with the event.
     */
    override fun trackEvent(eventName: String, properties: Map<String, Any>?) {
        when (this.logger) {
            is AppEventsLogger -> {
                (scope as CoroutineScope).launch {
                    if (properties == null) {
                        logger.logEvent(eventName)
                    } else {
                        Bundle().apply {
                            properties.forEach { (key, value) ->
                                runCatching {
                                    // Values are sent as their toString() text. An entry whose put
                                    // fails is skipped rather than aborting the event.
                                    putString(key, value.toString())
                                }
                            }
                        }.let {
                            (logger as AppEventsLogger).logEvent(
                                eventName,
                                it
                            )
                        }
                    }

                    // Sent in addition to the plain event above. Value and purchase amount are a
                    // fixed 1 USD whatever the plan. A missing or non-String plan_id becomes an
                    // empty content type.
                    if (eventName == "subscription_success") {
                        val requestNewPaymentIntent = properties?.get("plan_id") as? String ?: ""
                        val params = Bundle().apply {
                            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD")
                            putString("fb_content_type", requestNewPaymentIntent)
                            putString("fb_content", properties?.toString() ?: "")
                        }
                        (logger as AppEventsLogger).logEvent(
                            AppEventsConstants.EVENT_NAME_SUBSCRIBE,
                            1.0,
                            params
                        )
                        (logger as AppEventsLogger).logPurchase(
                            BigDecimal.ONE,
                            Currency.getInstance("USD"),
                            params
                        )
                    } else if (eventName == "login_success") {
                        val params = Bundle().apply {
                            putString("fb_content", properties?.toString() ?: "")
                        }
                        (logger as AppEventsLogger).logEvent(
                            AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,
                            1.0,
                            params
                        )
                    }
                }
            }
            is MixpanelAPI -> {
                trackEventMixPanel(eventName, properties)
            }
        }
    }

    /**
     * Tracks a custom screen event to be forwarded to each subscriber.
     *
     * @param screen The screen that should be tracked.
     */
    override fun trackScreen(screen: String?) {
        // The Facebook consumer ignores screens, identity, and properties. Only Mixpanel acts on
        // them.
        when (this.logger) {
            is AppEventsLogger -> {}
            is MixpanelAPI -> trackScreenMixPanel(screen)
        }
    }

    /**
     * Identifies the current user.
     *
     * @param id A unique identifier for the user.
     * @param isGuest Whether the user is a guest user.
     */
    override fun setIdentity(id: String, isGuest: Boolean) {
        when (this.logger) {
            is AppEventsLogger -> {}
            is MixpanelAPI -> setIdentityMixPanel(id, isGuest)
        }
    }

    /**
     * Sets a unique identifier for the user.
     *
     * @param userId A unique identifier for the user.
     */
    override fun setUserIdForWhiteLabel(userId: String) {
        when (this.logger) {
            is AppEventsLogger -> setUserIdForWhiteLabelFacebook(userId)
            is MixpanelAPI -> setUserIdForWhiteLabelMixPanel(userId)
        }
    }

    /**
     * Associates a user property with the current user.
     *
     * @param key The property to associate with the current user.
     * @param property The property value.
     */
    override fun setUserProperty(key: String, property: String) {
        when (this.logger) {
            is AppEventsLogger -> {}
            is MixpanelAPI -> setUserPropertyMixPanel(key, property)
        }
    }

    /**
     * Registers super properties, which are properties associated with events that are added to all
     * current and future events.
     *
     * @param key The super property to register.
     * @param property The property value.
     */
    override fun setSuperProperty(key: String, property: String) {
        when (this.logger) {
            is AppEventsLogger -> {}
            is MixpanelAPI -> setSuperPropertyMixPanel(key, property)
        }
    }

    /**
     * Requests that the SDK attempts to send queued data.
     */
    override fun flush() {
        when (this.logger) {
            is AppEventsLogger -> flushFacebook()
            is MixpanelAPI -> flushMixpanel()
        }
    }

    private fun flushFacebook() {
        // NO Implementation
    }

    private fun flushMixpanel() {
        // Only reached from the MixpanelAPI branch. Because logger is a val, the cast also
        // smart-casts the following lines.
        logger as MixpanelAPI
        logger.flush()
    }

    private fun setIdentityMixPanel(id: String, isGuest: Boolean) {
        Timber.d("<<<<Analytics setIdentity: $id, $isGuest")
        logger as MixpanelAPI
        logger.identify(id)
        logger.people.identify(id)
    }

    private fun setIdentityFacebook(id: String, isGuest: Boolean) {
        // NO Implementation
    }

    private fun setUserIdForWhiteLabelFacebook(userId: String) {
        // NO Implementation
    }

    private fun setUserIdForWhiteLabelMixPanel(userId: String) {
        // NO Implementation
    }

    private fun setUserPropertyMixPanel(key: String, property: String) {
        logger as MixpanelAPI
        // User property keys get the "_droid" suffix, matching event names.
        logger.people.set("${key}_droid", property)
        // Refreshes the shared distinct id after each user property write.
        AppGlobalVariables.mixpanelDistinctId = logger.distinctId
    }

    private fun setSuperPropertyMixPanel(key: String, property: String) {
        try {
            val props = JSONObject()
            props.put(key, property)
            (logger as MixpanelAPI).registerSuperProperties(props)
        } catch (e: JSONException) {
            Timber.e("Failed to send global event properties for mixpanel.get()")
        }
    }

    private fun trackEventMixPanel(eventName: String, properties: Map<String, Any>?) {
        logger as MixpanelAPI
        val distinctID = logger.distinctId
        if (scope == null) {
            val string = FirebaseRemoteConfig.getInstance().getString("frc_mixpanel_events_with_sampling")
            // Built once, on the first Mixpanel event. An empty or malformed remote value still
            // leaves an empty map, so the config is not re-read. For example, "open=20,tap=x,bad"
            // gives {open=20}, because pairs without one "=" or with a non-integer rate are
            // dropped.
            scope = string.split(",")
                .mapNotNull {
                    it.split("=")
                        .takeIf { parts -> parts.size == 2 }
                        ?.let { parts -> parts[0].trim() to parts[1].trim().toIntOrNull() }
                }
                .let { map ->
                    mutableMapOf<String, Int>().apply {
                        for ((key, value) in map) {
                            if (value != null) {
                                put(key, value)
                            }
                        }
                    }
                }
        }
        if (scope != null && (scope as MutableMap<String, Int>).containsKey(eventName)) {
            // The draw covers 100 values, 1 to 100 inclusive, and the event is kept when the draw
            // is at or below the rate. A rate of 20 keeps 20 of 100 draws (20%), 100 always
            // keeps the event, and 0 never keeps it. Events not in the map are never sampled
            // out.
            val percentage = (1..100).random()
            if (percentage > ((scope as MutableMap<String, Int>)[eventName] ?: 100)) {
                return
            }
        }
        // Runs before every sampled-in event. Through setUserProperty the people key becomes
        // "whitelabel_user_droid", while the super property keeps the plain key.
        setUserProperty("whitelabel_user", "true")
        setSuperProperty("whitelabel_user", "true")
        if (properties == null) {
            // Mixpanel event names always carry the "_droid" suffix.
            logger.track("${eventName}_droid", null)
        } else {
            val props = JSONObject()
            for ((key, value) in properties) {
                props.put(key, value)
            }
            logger.track("${eventName}_droid", props)
        }
    }

    private fun trackScreenFacebook(screen: String) {
        // NO Implementation
    }

    private fun trackScreenMixPanel(screen: String?) {
        // NO Implementation
    }

    companion object {
        var mixPanelDistinctId: String = ""
    }
}
