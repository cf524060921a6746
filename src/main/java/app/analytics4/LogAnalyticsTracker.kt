/*
 * Implements AnalyticsSink by writing each call as an info-level Timber line, tagged in brackets
 * with the kind of call. Nothing is sent anywhere else and no state is kept, so calls may come in
 * any order. getSessionId always yields null and reset does nothing.
 */
package app.analytics4

import app.analytics2.AnalyticsSink
import timber.log.Timber

class LogAnalyticsTracker : AnalyticsSink {
    override fun flush() {
        Timber.i("[Analytics] flush()")
    }
    // Logs the event alone if it has no properties, otherwise together with its properties.
    override fun logEventWithProperties(eventName: String, properties: Map<String, Any?>?) {
        if (properties != null) {
            // The map is printed with its toString, e.g. {plan=pro, count=2}.
            Timber.i("[Analytics] $eventName: $properties")
        } else {
            Timber.i("[Analytics] $eventName")
        }
    }

    override fun getSessionId(): String? {
        return null
    }

    override fun setIdentity(userId: String?, isAfterSignIn: Boolean) {
        Timber.i("[Analytics-SetIdentity]: $userId. isAfterSignIn=$isAfterSignIn")
    }

    override fun setProperty(key: String, value: String) {
        Timber.i("[Analytics-SetSuperProperties]: key=$key, value=$value")
    }

    override fun trackScreenView(screenName: String) {
        Timber.i("[Analytics-Screen]: screenName=$screenName")
    }

    override fun reset() {
        // do nothing
    }

    override fun setUserIdForWhiteLabel(userId: String?) {
        Timber.i("[Analytics-SetUserIdForWhiteLabel]: userID=$userId")
    }

    override fun setUserProperty(key: String, value: String) {
        Timber.i("[Analytics-SetUserProperty]: key=$key, value=$value")
    }
}
