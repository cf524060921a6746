/*
 * Implements the analytics consumer interface by writing each call to Timber at info level rather
 * than forwarding it, with every message tagged by a bracketed prefix naming the call.
 */
package com.syrono.ai.keyboard.analytics.logger

import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import timber.log.Timber

class DebugEventsConsumer : AnalyticEventsConsumer {
    override fun trackEvent(eventName: String, params: Map<String, Any?>?) {
        when {
            // A null params map drops the colon and parameter list, while an empty map still
            // prints as {} after the colon.
            params != null -> Timber.i("[Analytics] $eventName: $params")
            else -> Timber.i("[Analytics] $eventName")
        }
    }

    override fun setIdentity(name: String?, isAfterSignIn: Boolean) {
        // A null name is written as the text null through the string template.
        Timber.i("[Analytics-SetIdentity]: $name. isAfterSignIn=$isAfterSignIn")
    }

    override fun trackScreen(screenName: String?) {
        Timber.i("[Analytics-Screen]: screenName=$screenName")
    }

    override fun setSuperProperty(key: String, value: String) {
        Timber.i("[Analytics-SetSuperProperties]: key=$key, value=$value")
    }

    override fun setUserProperty(key: String, value: String) {
        Timber.i("[Analytics-SetUserProperty]: key=$key, value=$value")
    }


    override fun setUserIdForWhiteLabel(userId: String?) {
        Timber.i("[Analytics-SetUserIdForWhiteLabel]: userID=$userId")
    }

    override fun flush() {
        Timber.i("[Analytics] flush()")
    }
}
