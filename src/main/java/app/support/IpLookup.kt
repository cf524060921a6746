package app.support

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import app.country.GeoLookupHost
import timber.log.Timber

/**
 * Looks-up the device public IP using https://api.ipify.org?format=json API.
 * Then retrieves country code using http://ip-api.com/json/$IP.
 */
object IpLookup {

    /**
     * One client serves both lookups; each of the three builder settings gets 15 seconds.
     */
    private val client =
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()


    /**
     * Return IP.
     * If there is a failure, first boolean value of result pair will be set to false, and error message returned instead.
     * */
    @JvmStatic
    fun fetchIp(): Pair<Boolean, String?> {
        val request = Request.Builder()
            .url(GeoLookupHost.route("https://api.ipify.org?format=json")).build()
        // Any exception, including a JSON parse error inside readIp, becomes (false, message), and
        // that message may be null.
        return try {
            val r = client.newCall(request).execute()
            // use closes the response even when readIp throws.
            r.use { readIp(it) }
        } catch (e: Exception) {
            Timber.d("TrackIP - Failed to fetch IP from https://api.ipify.org?format=json: ${e.message}")
            Pair(false, e.message)
        }
    }


    /**
     * Return country code.
     * If there is a failure, first boolean value of result pair will be set to false, and error message returned instead.
     * */
    @JvmStatic
    fun fetchCountryFromIp(): Pair<Boolean, String?> {
        return try {
            val ipResult = fetchIp()
            val ip = ipResult.second
            // Stops before the second request when the IP step failed or produced null or an empty
            // string.
            if (!ipResult.first || ip.isNullOrEmpty()) {
                return Pair(false, "Failed to get IP")
            }


            val url = "http://ip-api.com/json/$ip"
            val request = Request.Builder()
                .url(GeoLookupHost.route(url)).build()
            val r = client.newCall(request).execute()
            r.use { readCountry(it) }
        } catch (e: Exception) {
            Timber.d("TrackIP - getCountryFromIP failed: ${e.message}")
            Pair(false, e.message)
        }
    }

    private fun readIp(r: Response): Pair<Boolean, String?> {
        if (r.isSuccessful) {
            val body = r.body?.string()
            if (body != null) {
                // Parse IP
                val ip = JSONObject(body).optString("ip")

                // optString returns an empty string for a missing key, so a body without "ip" is
                // rejected here too.
                if (ip.isNotEmpty()) {
                    Timber.d("TrackIP - IP from https://api.ipify.org?format=json: $ip")
                    return Pair(true, ip)
                }
            }
        }

        // Every path that does not yield a non-empty IP ends here.
        return Pair(false, r.message)
    }

    private fun readCountry(r: Response): Pair<Boolean, String?> {
        if (r.isSuccessful) {
            val body = r.body?.string()
            if (body != null) {
                // Check status
                val json = JSONObject(body)
                val status = json.optString("status")

                // Any other status, including a missing one, fails with the "message" field, which
                // may be empty.
                if (status != "success") {
                    val message = json.optString("message")
                    return Pair(false, message)
                }

                // Parse country code
                val countryCode = json.optString("countryCode")

                // A success status without countryCode falls through to the failure below.
                if (countryCode.isNotEmpty()) {
                    Timber.d("TrackIP - getCountryFromIP: $countryCode")
                    return Pair(true, countryCode)
                }
            }
        }

        return Pair(false, r.message)
    }
}
