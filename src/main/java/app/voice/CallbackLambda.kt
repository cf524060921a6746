/*
 * Carries one captured value and a kind number, and each call does the work chosen by that kind.
 * Kind 2 writes a time into lazily opened shared preferences, and kind 6 qualifies an analytics
 * name with the captured scope's prefix. Any other kind treats the captured value as a country
 * tracker: it stores the given country code and then starts tracking.
 */
package app.voice

import analytics.AnalyticsNames
import analytics.AnalyticsScope
import android.content.SharedPreferences
import app.country.CountryTracker
import timber.log.Timber

class CallbackLambda(val captured: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Builds the kind-6 form, so the scope becomes the captured value.
     */
    constructor(names: AnalyticsNames, scope: AnalyticsScope) : this(scope, 6)

    override fun invoke(o: Any?): Any? {
        when (kind) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val prefs = captured as Lazy<SharedPreferences>
                val lastUseAt = o as Long
                // A failure to open or edit the preferences is dropped, and the call still returns
                // Unit.
                runCatching { prefs.value.edit().putLong("last_use_at", lastUseAt).apply() }
                return Unit
            }
            6 -> {
                val name = o as String
                val prefix = (captured as AnalyticsScope).prefix()
                return AnalyticsNames.qualify(name, prefix)
            }
            else -> {
                // kind 7
                val tracker = captured as CountryTracker
                val countryCode = o as String
                // Any exception is logged and not rethrown, so the caller always gets Unit.
                try {
                    Timber.d("CountryTracker - trackCountryFromIp: received country code: $countryCode")
                    tracker.prefs.device.countryFromIp.set(countryCode, true)
                    tracker.launchTrackCountry()
                } catch (e: Exception) {
                    Timber.e(e, "CountryTracker - trackCountryFromIp: error in callback")
                }
                return Unit
            }
        }
    }
}
