/*
 * Wraps IpLookup.fetchCountryFromIp so that any exception is logged and turned into Pair(false,
 * message). This matches the success-flag-and-text result of the other fetchers.
 */
package app.country

import app.support.IpLookup
import timber.log.Timber

/**
 * Fetches country information from IP address.
 */
class TrackIpFetcher {
    suspend fun fetch(): Pair<Boolean, String?> {
        return try {
            IpLookup.fetchCountryFromIp()
        } catch (e: Exception) {
            Timber.e(e, "CountryTracker - TrackIP.getCountryFromIP failed")
            Pair(false, e.message)
        }
    }
}
