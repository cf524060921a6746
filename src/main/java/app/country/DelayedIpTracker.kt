package app.country

import app.voice.CallbackLambda
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Tracks the country from the IP address after a 2-second delay.
 */
class DelayedIpTracker(
    private val tracker: CountryTracker
) {
    /**
     * The delay comes before the try, so the foreground state and stored country are read only
     * after the 2 seconds.
     */
    suspend fun trackCountryFromIp() {
        // Wait 2 seconds before proceeding
        delay(2000)
        
        try {
            Timber.d("CountryTracker - trackCountryFromIp called")
            
            // Check if app is in foreground
            if (!tracker.isAppInForeground()) {
                Timber.d("CountryTracker - trackCountryFromIp: skipped, app not in foreground")
                return
            }
            
            val currentCountry = tracker.prefs.device.countryFromIp.get()
            // With a stored country, the tracker's launchTrackCountry path runs instead of a new
            // detection.
            if (currentCountry.isNotEmpty()) {
                Timber.d("CountryTracker - trackCountryFromIp: skipped, already have country: $currentCountry")
                tracker.launchTrackCountry()
                return
            }
            
            Timber.d("CountryTracker - trackCountryFromIp: fetching country code...")
            // The callback stores the country and tracks it. This is reached only in the
            // foreground with no stored country.
            tracker.detectCountry(CallbackLambda(tracker, 7))

        } catch (e: Exception) {
            Timber.e(e, "CountryTracker - trackCountryFromIp: error")
        }
    }
}
