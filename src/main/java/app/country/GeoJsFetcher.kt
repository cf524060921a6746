/*
 * Queries the get.geojs.io country endpoint through the tracker's fetchCountry with the given
 * client and returns its Pair result unchanged.
 */
package app.country

import okhttp3.OkHttpClient

/**
 * Fetches country information from get.geojs.io service.
 */
class GeoJsFetcher(
    private val tracker: CountryTracker,
    private val client: OkHttpClient
) {
    suspend fun fetch(): Pair<Boolean, String?> {
        return tracker.fetchCountry(
            client = client,
            url = "https://get.geojs.io/v1/ip/country.json"
        )
    }
}
