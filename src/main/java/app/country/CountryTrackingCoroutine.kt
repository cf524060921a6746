/*
 * Starts three country lookups at once in the caller's scope, picks one code by a fixed priority,
 * hands it to the callback once, and then can report every result to analytics. Each fetcher
 * returns Pair(success, text), where the text is the code on success and an error message or null
 * otherwise. callbackExecuted is supplied by the caller: the callback is skipped when the flag is
 * already true. The flag is set to true only after the callback returns. Exceptions are logged and
 * never rethrown.
 */
package app.country

import app.analytics2.AnalyticsFacade
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Fetches the country code from several services at once, hands the first usable one
 * to the callback and optionally reports all results to analytics.
 */
class CountryTrackingCoroutine(
    private val enableAnalytics: Boolean,
    private val tracker: CountryTracker,
    private val client: OkHttpClient,
    private val callbackExecuted: Ref.BooleanRef,
    private val callback: (String) -> Unit
) {

    suspend fun getCountryCode(scope: CoroutineScope) {
        try {
            // Launch concurrent fetches
            val earlyTrackIp = scope.async {
                TrackIpFetcher().fetch()
            }

            val earlyCountryIs = scope.async {
                CountryIsFetcher(tracker, client).fetch()
            }

            val earlyGeoJs = scope.async {
                GeoJsFetcher(tracker, client).fetch()
            }

            // The priority is TrackIP, then country.is, then GeoJs. Both earlier results are
            // awaited even when TrackIP has already succeeded, so a slow country.is also delays
            // the callback.
            val trackIpResult = earlyTrackIp.await()

            val countryIsResult = earlyCountryIs.await()

            Timber.d("CountryTracker - Results: TrackIP=$trackIpResult, CountryIs=$countryIsResult")

            // Example: TrackIP (false, "timeout") and country.is (true, "DE") give "DE" without
            // waiting for GeoJs here. GeoJs is awaited in this step only when both earlier lookups
            // fail.
            val countryCodeFromEarlyFetchers = when {
                trackIpResult.first && trackIpResult.second != null -> trackIpResult.second
                countryIsResult.first && countryIsResult.second != null -> countryIsResult.second
                else -> {
                    // Wait for GeoJs as final fallback
                    val geoJsResult = earlyGeoJs.await()
                    Timber.d("CountryTracker - Fallback: GeoJs=$geoJsResult")
                    
                    if (geoJsResult.first && geoJsResult.second != null) {
                        geoJsResult.second
                    } else {
                        null
                    }
                }
            }

            // Because the flag is set after the callback, a callback that throws leaves it false,
            // and a later call can try again.
            if (countryCodeFromEarlyFetchers != null && !callbackExecuted.element) {
                try {
                    callback(countryCodeFromEarlyFetchers)
                    callbackExecuted.element = true
                } catch (e: Exception) {
                    Timber.e(e, "CountryTracker - Error in callback")
                }
            }

            if (!enableAnalytics) return

            try {
                // Each service adds either a code key or a matching Error key. A failed result
                // with null text is reported as "Unknown error".
                val eventParams = mutableMapOf<String, Any>(
                    "countryCodeFromCurrency" to tracker.prefs.device.countryFromCurrency.get()
                )

                val trackIpPair = trackIpResult
                if (trackIpPair.first && trackIpPair.second != null) {
                    eventParams["countryCodeFromTrackIP"] = trackIpPair.second!!
                } else {
                    eventParams["countryCodeFromTrackIPError"] = trackIpPair.second ?: "Unknown error"
                }

                val countryIsPair = countryIsResult
                if (countryIsPair.first && countryIsPair.second != null) {
                    eventParams["countryCodeFromCountryIs"] = countryIsPair.second!!
                } else {
                    eventParams["countryCodeFromCountryIsError"] = countryIsPair.second ?: "Unknown error"
                }

                // GeoJs result from the fetch started together with the others
                val geoJsDeferred = earlyGeoJs.await()

                if (geoJsDeferred.first && geoJsDeferred.second != null) {
                    eventParams["countryCodeFromGeoJs"] = geoJsDeferred.second!!
                } else {
                    eventParams["countryCodeFromGeoJsError"] = geoJsDeferred.second ?: "Unknown error"
                }

                AnalyticsFacade.trackEvent("country_code_fetched", eventParams)
            } catch (e: Exception) {
                Timber.e(e, "CountryTracker - Error tracking analytics")
            }
        } catch (e: Exception) {
            Timber.e(e, "CountryTracker - Error in getCountryCode coroutine")
        }
    }
}
