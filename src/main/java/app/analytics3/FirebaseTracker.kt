package app.analytics3

import android.os.Bundle
import app.analytics2.AnalyticsSink
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ConcurrentHashMap

/**
 * Several overrides are no-ops. setUserProperty feeds Crashlytics keys and Firebase user
 * properties, not Firebase events.
 */
class FirebaseTracker(private val firebase: FirebaseAnalytics) : AnalyticsSink {

    /**
     * Records every Crashlytics key set, so reset blanks only keys that were actually written. The
     * concurrent set allows setUserProperty and reset to run on different threads.
     */
    private val crashlyticsKeysSet: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()

    override fun setUserProperty(key: String, value: String) {
        // Every key reaches Crashlytics. Only names that pass sanitizeUserPropertyName also become
        // Firebase user properties.
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        crashlyticsKeysSet += key
        sanitizeUserPropertyName(key)?.let { firebase.setUserProperty(it, value) }
    }

    override fun setIdentity(id: String?, flag: Boolean) {
        // A null id reaches Firebase as null; Crashlytics, whose setters take no null, gets an
        // empty id and mixpanel_id, as in reset.
        FirebaseCrashlytics.getInstance().setUserId(id.orEmpty())
        FirebaseCrashlytics.getInstance().setCustomKey("mixpanel_id", id.orEmpty())
        firebase.setUserId(id)
    }

    override fun setProperty(key: String, value: String) {}

    /**
     * Logs a screen_view event whose screen name and screen class are both the given name.
     */
    override fun trackScreenView(screenName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        }
        firebase.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun setUserIdForWhiteLabel(name: String?) {}

    override fun logEventWithProperties(
        eventName: String,
        properties: Map<String, Any?>?
    ) {
        val sanitizedEventName = sanitizeEventName(eventName)
        // A null map still logs the event, with an empty bundle.
        if (properties == null) {
            val bundle = Bundle()
            firebase.logEvent(sanitizedEventName, bundle)
            return
        }
        val bundle = Bundle()
        for ((key, value) in properties) {
            // Parameter names get the same sanitizing as event names. Keys that sanitize alike
            // overwrite each other, and the last in map iteration order wins.
            val paramName = sanitizeEventName(key)
            // Any other type, such as Short or a nested map, is sent as its toString().
            when (value) {
                is Int -> bundle.putInt(paramName, value)
                is Long -> bundle.putLong(paramName, value)
                is Double -> bundle.putDouble(paramName, value)
                is Boolean -> bundle.putBoolean(paramName, value)
                is Float -> bundle.putFloat(paramName, value)
                else -> bundle.putString(paramName, value.toString())
            }
        }
        firebase.logEvent(sanitizedEventName, bundle)
    }

    override fun getSessionId(): String? = null

    override fun reset() {
        firebase.setUserId(null)
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Crashlytics is given an empty id where Firebase gets null.
        crashlytics.setUserId("")
        crashlytics.setCustomKey("mixpanel_id", "")
        // previous_uid is skipped here because sanitizeUserPropertyName rejects Mixpanel-only
        // names.
        ACCOUNT_BOUND_USER_PROPERTIES.forEach { sanitizeUserPropertyName(it)?.let { name -> firebase.setUserProperty(name, "(not set)") } }
        (ACCOUNT_BOUND_USER_PROPERTIES + ACCOUNT_BOUND_CRASHLYTICS_ONLY_KEYS).forEach {
            // Keys stay in crashlyticsKeysSet after being blanked, so a later reset blanks them
            // again.
            if (it in crashlyticsKeysSet) crashlytics.setCustomKey(it, "")
        }
    }

    override fun flush() {}

    companion object {

        private val ACCOUNT_BOUND_USER_PROPERTIES = listOf(
            "uid",
            "previous_uid",
            "anonymous_uid",
            "last_login_method",
            "current_plan",
            "selected_plan",
            "total_tokens_used",
            "total_images_used",
            "last_subscription_plan",
            "last_subscription_date",
            "last_subscription_order_id",
        )

        /**
         * These names contain "$" and fail VALID_USER_PROPERTY_NAME, so reset clears them only in
         * Crashlytics.
         */
        private val ACCOUNT_BOUND_CRASHLYTICS_ONLY_KEYS = listOf(
            "\$name",
            "\$registered",
            "\$created",
        )

        // Properties that are never set as Firebase user properties.
        internal val MIXPANEL_ONLY_USER_PROPERTIES = setOf("previous_uid")
        /**
         * The name has one letter plus up to 23 more characters, so 24 characters at most.
         */
        internal val VALID_USER_PROPERTY_NAME = Regex("^[a-z][a-z0-9_]{0,23}$")

        // Name prefixes that sanitized names must not start with.
        internal val RESERVED_PREFIXES = listOf("firebase_", "google_", "ga_")
    }
}
