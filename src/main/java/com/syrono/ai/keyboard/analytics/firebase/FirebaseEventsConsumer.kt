/*
 * Forwards analytics calls to Firebase Analytics and Crashlytics: user properties and identity go
 * to both, while events and screen views are logged to Analytics only. Every Analytics key and
 * event name first passes through formatKey, which turns spaces and punctuation into underscores,
 * drops leading underscores and shortens long values.
 */
package com.syrono.ai.keyboard.analytics.firebase

import android.annotation.SuppressLint
import android.os.Bundle
import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 *
 * @property firebase FirebaseAnalytics
 */
class FirebaseEventsConsumer(
    val firebase: FirebaseAnalytics
) : AnalyticEventsConsumer {
    override fun setSuperProperty(key: String, value: String) {
        // not used for now
    }

    override fun setUserProperty(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        // Crashlytics above receives the raw key; Analytics gets the formatted, lowercased one, so
        // a 30-character key arrives as its first 23 characters.
        val formattedKey = formatKey(24, key).lowercase()
        firebase.setUserProperty(formattedKey, value)
    }

    @SuppressLint("MissingPermission")
    override fun setIdentity(distinctId: String?, requestGoodWillConsent: Boolean) {
        // orEmpty turns a null id into an empty string for Crashlytics, while Analytics below
        // receives distinctId unchanged, null included.
        FirebaseCrashlytics.getInstance().setUserId(distinctId.orEmpty())
        FirebaseCrashlytics.getInstance().setCustomKey("mixpanel_id", distinctId.orEmpty())
        firebase.setUserId(distinctId)
    }

    override fun setUserIdForWhiteLabel(userId: String?) {}

    override fun flush() {}

    /**
     *
     * @param name String
     * @param attributes Map<String, Any>?
     */
    @SuppressLint("MissingPermission")
    override fun trackEvent(name: String, attributes: Map<String, Any>?) {
        val formattedName = formatKey(40, name)
        if (attributes == null) {
            firebase.logEvent(formattedName, Bundle())
        } else {
            val bundle = Bundle()
            // Each attribute name is formatted with the same limit as the event name; values of
            // any other type, such as strings or lists, are stored through toString.
            for ((key, value) in attributes) {
                val formattedAttributeName = formatKey(40, key)
                when (value) {
                    is Int -> bundle.putInt(formattedAttributeName, value)
                    is Long -> bundle.putLong(formattedAttributeName, value)
                    is Double -> bundle.putDouble(formattedAttributeName, value)
                    is Boolean -> bundle.putBoolean(formattedAttributeName, value)
                    is Float -> bundle.putFloat(formattedAttributeName, value)
                    else -> bundle.putString(formattedAttributeName, value.toString())
                }
            }
            firebase.logEvent(formattedName, bundle)
        }
    }

    override fun trackScreen(screenName: String?) {
        val bundle = Bundle()
        // The same screenName fills both the screen name and screen class parameters.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        firebase.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    companion object {
        @JvmStatic
        fun formatKey(maxSize: Int, value: String): String {
            var key =
                value.replace(" ", "_").replace("[(\\-+.^:,)]".toRegex(), "_") // remove all spaces, replace
            // dash, dot,
            // parentheses..
            while (key.startsWith("_")) {
                // An input made only of underscores and replaced characters ends as an empty
                // string.
                key = key.substring(1)
            }
            if (key.length > maxSize) {
                // Truncation keeps maxSize - 1 characters: a 45-character value with maxSize 40
                // returns 39 characters.
                key = key.substring(0, maxSize - 1)
            }
            return key
        }
    }
}
