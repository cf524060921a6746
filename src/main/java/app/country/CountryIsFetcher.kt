/*
 * Queries the country.is API through the tracker's fetchCountry with the given client and returns
 * its success flag and text unchanged.
 */
package app.country

import okhttp3.OkHttpClient

/**
 * Fetches country information from country.is service.
 */
class CountryIsFetcher(
    private val tracker: CountryTracker,
    private val client: OkHttpClient
) {
    suspend fun fetch(): Pair<Boolean, String?> {
        return tracker.fetchCountry(
            client = client,
            url = "https://api.country.is"
        )
    }
}
