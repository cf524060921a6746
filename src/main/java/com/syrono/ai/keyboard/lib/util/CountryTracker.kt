/*
 * Works out the user's country from three stored sources (the user's own choice, the currency and
 * an IP lookup), then reports them to analytics and the server. scheduleCountryFromIp waits, and
 * then, only while this app's process is in the foreground and no IP country is stored, runs
 * getCountryCode. That lookup queries TrackIP and api.country.is at the same time and writes the
 * preferred answer to prefs.device.countryFromIp. trackCountry reads that stored value, may use it
 * in place of the currency country, and sends the chosen country to the server when the user's
 * stored country is empty or different. The companion maps each listed currency code to one
 * country and lists the currencies that several countries share.
 */
package com.syrono.ai.keyboard.lib.util

import android.app.ActivityManager
import android.content.Context

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.utils.TrackIP
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import timber.log.Timber

class CountryTracker(private val context: Context) {
    val prefs by florisPreferenceModel()
    private val syroNoServer by context.syroNoServer()
    /**
     * A SupervisorJob lets one failed job in this scope end without cancelling the others;
     * trackCountry and scheduleCountryFromIp launch here, but getCountryCode does not.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Fetches the user's country code using multiple service providers for redundancy.
     * Uses TrackIP and country.is APIs with a 15-second timeout.
     * Reports the TrackIP result, or the country.is result as fallback, via the callback.
     *
     * @param callback Function to receive the detected country code when available
     */
    fun getCountryCode(callback: (String) -> Unit) {
        // Check if analytics is enabled via Remote Config
        val enableAnalytics = try {
            FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_analytics_for_country_tracking")
        } catch (e: Exception) {
            // If the flag cannot be read, analytics is off for this call only; the country lookup
            // still runs.
            false
        }

        // This try covers only building the client and launching the coroutine; failures inside
        // the coroutine are caught by its own handlers.
        try {
            // Flag to track if callback has been executed
            var callbackExecuted = false

            // Use a custom OkHttpClient with proper timeouts
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()

            // Launch a coroutine to make both requests and pick one successful result
            CoroutineScope(Dispatchers.IO).launch {
                // The coroutine runs on a new scope that is not tied to the class scope, so
                // getCountryCode returns at once and the callback later runs on an IO thread.
                try {
                    // Run both requests in parallel and get deferred results
                    val deferredTrackIP = async {
                        // Any exception becomes a (false, message) pair, so one failing provider
                        // cannot make the awaits below throw.
                        try {
                            TrackIP.getCountryFromIP()
                        } catch (e: Exception) {
                            Timber.e(e, "CountryTracker - TrackIP.getCountryFromIP failed")
                            Pair(false, e.message)
                        }
                    }

                    // execute() blocks the IO thread; the 15-second limits apply to connect, read
                    // and write separately, so the whole call can take longer than 15 seconds.
                    val deferredCountryIs = async {
                        try {
                            val request = okhttp3.Request.Builder()
                                .url("https://api.country.is")
                                .build()

                            val response = client.newCall(request).execute()

                            if (response.isSuccessful) {
                                val responseBody = response.body?.string()
                                if (responseBody != null) {
                                    val jsonObject = org.json.JSONObject(responseBody)
                                    // optString gives an empty value when the key is missing, and
                                    // the check below rejects it, so such a body ends in the
                                    // failure pair.
                                    val countryCode = jsonObject.optString("country")
                                    if (!countryCode.isNullOrEmpty()) {
                                        return@async Pair(true, countryCode)
                                    }
                                }
                            }
                            // Reached on a non-2xx status, a null body or a blank country; the
                            // HTTP status message, such as "Not Found" for a 404, becomes the
                            // error text.
                            Pair(false, response.message)
                        } catch (e: Exception) {
                            Timber.d("<<<<<<<<< Failed to fetch country code from https://api.country.is: ${e.message}")
                            Pair(false, e.message)
                        }
                    }

                    // Wait for both requests to complete
                    val resultTrackIP = deferredTrackIP.await()
                    // Both results are awaited before choosing, so the callback waits for the
                    // slower provider even when TrackIP has already succeeded.
                    val resultCountryIs = deferredCountryIs.await()

                    // Log the results from both services
                    Timber.d("CountryTracker - Results: TrackIP=${resultTrackIP}, CountryIs=${resultCountryIs}")

                    // Determine which result to use (prefer TrackIP, fall back to country.is)
                    val finalResult = when {
                        // Example: TrackIP (false, "timeout") and country.is (true, "DE") give
                        // "DE"; when both succeed, TrackIP's code is used.
                        resultTrackIP.first && resultTrackIP.second != null -> resultTrackIP.second
                        resultCountryIs.first -> resultCountryIs.second
                        else -> null
                    }

                    // If we have a result, call the callback (only once)
                    if (finalResult != null && !callbackExecuted) {
                        // If the callback throws, the error is only logged and the analytics step
                        // below still runs.
                        try {
                            callback(finalResult)
                            callbackExecuted = true
                        } catch (e: Exception) {
                            Timber.e(e, "CountryTracker - Error in callback")
                        }
                    }

                    // Track results in analytics only if enabled
                    if (enableAnalytics) {
                        try {
                            // Each provider adds either a code key or an error key, never both,
                            // next to the currency-derived country, so the event holds all three
                            // values side by side.
                            val eventProperties = mutableMapOf<String, Any>(
                                "countryCodeFromCurrency" to prefs.device.countryFromCurrency.get()
                            )

                            // Add both results for comparison
                            if (resultTrackIP.first && resultTrackIP.second != null) {
                                eventProperties["countryCodeFromTrackIP"] = resultTrackIP.second!!
                            } else {
                                // A failure whose exception had no message is reported as "Unknown
                                // error".
                                eventProperties["countryCodeFromTrackIPError"] = resultTrackIP.second ?: "Unknown error"
                            }

                            if (resultCountryIs.first && resultCountryIs.second != null) {
                                eventProperties["countryCodeFromCountryIs"] = resultCountryIs.second!!
                            } else {
                                eventProperties["countryCodeFromCountryIsError"] = resultCountryIs.second ?: "Unknown error"
                            }

                            Analytics.track(
                                name = "country_code_fetched",
                                data = eventProperties
                            )
                        } catch (e: Exception) {
                            Timber.e(e, "CountryTracker - Error tracking analytics")
                        }
                    }
                } catch (e: Exception) {
                    // Catches failures outside the per-provider guards; in that case the callback
                    // is never called.
                    Timber.e(e, "CountryTracker - Error in getCountryCode coroutine")
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "CountryTracker - Error in getCountryCode")
        }
    }

    /**
     * Looks for this package's own entry in the running-process list. It returns true only when
     * that entry's importance is exactly FOREGROUND, so visible or service importance counts as
     * background. A missing service, a null list, no process named exactly after the package, or
     * any exception gives false.
     */
    fun isAppForeground(): Boolean {
        return try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
            val runningProcesses = activityManager.runningAppProcesses ?: return false
            val packageName = context.packageName
            for (processInfo in runningProcesses) {
                if (processInfo.processName == packageName) {
                    // IMPORTANCE_FOREGROUND = 100
                    return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                }
            }
            false
        } catch (e: Exception) {
            Timber.e(e, "CountryTracker - Error checking app foreground state")
            false
        }
    }

    /**
     * Waits 500 ms on the class scope, then reads the three stored countries and copies them to
     * analytics user properties. It then picks a country and sends it to the server with the
     * source label "currency".
     */
    fun trackCountry(isMultiCountryCurrency: Boolean) {
        try {
            scope.launch {
                delay(500)
                try {
                    val countryFromUser = prefs.user.country.get()
                    var countryFromCurrency = prefs.device.countryFromCurrency.get()
                    val countryFromIp = prefs.device.countryFromIp.get()

                    try {
                        Analytics.setUserProperty("country_from_user", countryFromUser)
                        Analytics.setUserProperty("country_from_currency", countryFromCurrency)
                        Analytics.setUserProperty("country_from_ip", countryFromIp)
                    } catch (e: Exception) {
                        Timber.e(e, "CountryTracker - Error setting analytics properties")
                    }

                    // && binds tighter than ||, so the IP country replaces the currency country
                    // when the currency is shared and an IP country exists, or whenever the
                    // currency country is empty. Example: shared currency with currency "FR" and
                    // IP "DE" gives "DE"; an empty currency country with an empty IP country stays
                    // empty.
                    if (isMultiCountryCurrency && countryFromIp.isNotEmpty() || countryFromCurrency.isEmpty()) {
                        countryFromCurrency = countryFromIp
                    }

                    // Sends an update when the user's country differs from the chosen one, for
                    // example user "US" and chosen "DE"; when they match, or the chosen country is
                    // empty, nothing is sent.
                    if (countryFromUser.isNotEmpty() && countryFromCurrency.isNotEmpty() && countryFromUser != countryFromCurrency) {
                        syroNoServer.updateUserCountry(countryFromCurrency, "currency")
                    } else if (countryFromUser.isEmpty() && countryFromCurrency.isNotEmpty()) {
                        // With no user country stored, any non-empty chosen country is sent.
                        syroNoServer.updateUserCountry(countryFromCurrency, "currency")
                    }

                    // Logged whether or not an update was sent.
                    Timber.d("CountryTracker - trackCountry: updated country to $countryFromCurrency")
                } catch (e: Exception) {
                    Timber.e(e, "CountryTracker - Error in trackCountry coroutine")
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "CountryTracker - Error launching trackCountry")
        }
    }


    /**
     * Checks and fetches country code from IP if needed.
     * Waits 2 seconds before checking/fetching.
     * Only fetches if countryFromIp is currently empty.
     */
    fun scheduleCountryFromIp() {
        scope.launch {
            delay(2000)
            trackCountryFromIp()
        }
    }

    /**
     * Returns right after starting the lookup; countryFromIp is written later from the callback,
     * and only if a provider returned a code.
     */
    private fun trackCountryFromIp() {
        try {
            Timber.d("CountryTracker - trackCountryFromIp called")
            // Only check app foreground state at the last moment before making the request
            if (!isAppForeground()) {
                Timber.d("CountryTracker - trackCountryFromIp: skipped, app not in foreground")
                return
            }
            // Only fetch if we don't have a countryFromIp already
            val countryFromIp = prefs.device.countryFromIp.get()
            // Once any IP country is stored, later calls never refresh it.
            if (countryFromIp.isNotEmpty()) {
                Timber.d("CountryTracker - trackCountryFromIp: skipped, already have country: $countryFromIp")
                return
            }
            Timber.d("CountryTracker - trackCountryFromIp: fetching country code...")
            // This setter runs on the IO thread of getCountryCode's coroutine, not on the caller's
            // thread.
            getCountryCode { countryCode -> prefs.device.countryFromIp.set(countryCode) }
        } catch (e: Exception) {
            Timber.e(e, "CountryTracker - trackCountryFromIp: error")
        }
    }


    /**
     * Maps major currencies to their most prominent country or region
     * Note: Some currencies like EUR (Euro) and XAF (CFA Franc BEAC) are used across multiple countries,
     * and this mapping represents only one of those countries.
     */
    companion object {
        // List of currencies that are shared among multiple countries
        val MULTI_COUNTRY_CURRENCIES = setOf("EUR", "XAF", "XOF", "XCD", "XPF", "ANG")

        /**
         * Upper-cases the input, so "usd" and "USD" both give "US", and any code not listed gives
         * null. The mapping is not one-to-one: "CUC" and "CUP" both give "CU".
         */
        fun currencyToCountry(currencyCode: String): String? {
            return when (currencyCode.uppercase()) {
                "USD" -> "US"
                "EUR" -> "FR"
                "GBP" -> "GB"
                "JPY" -> "JP"
                "CAD" -> "CA"
                "AUD" -> "AU"
                "NZD" -> "NZ"
                "CHF" -> "CH"
                "CNY" -> "CN"
                "HKD" -> "HK"
                "SGD" -> "SG"
                "INR" -> "IN"
                "ZAR" -> "ZA"
                "BRL" -> "BR"
                "MXN" -> "MX"
                "RUB" -> "RU"
                "AED" -> "AE"
                "KRW" -> "KR"
                "SEK" -> "SE"
                "NOK" -> "NO"
                "DKK" -> "DK"
                "PLN" -> "PL"
                "TRY" -> "TR"
                "ILS" -> "IL"
                "SAR" -> "SA"
                "VND" -> "VN"
                "MYR" -> "MY"
                "IDR" -> "ID"
                "PHP" -> "PH"
                "THB" -> "TH"
                "CZK" -> "CZ"
                "HUF" -> "HU"
                "ETB" -> "ET"
                "EGP" -> "EG"
                "IQD" -> "IQ"
                "DZD" -> "DZ"
                "ARS" -> "AR"
                "CLP" -> "CL"
                "COP" -> "CO"
                "PEN" -> "PE"
                "VEF" -> "VE"
                "NGN" -> "NG"
                "KES" -> "KE"
                "GHS" -> "GH"
                "UGX" -> "UG"
                "MWK" -> "MW"
                "ZMW" -> "ZM"
                "BWP" -> "BW"
                "XOF" -> "BF"
                "XAF" -> "CM"
                "MAD" -> "MA"
                "BDT" -> "BD"
                "PKR" -> "PK"
                "LKR" -> "LK"
                "NPR" -> "NP"
                "MMK" -> "MM"
                "KHR" -> "KH"
                "LAK" -> "LA"
                "UAH" -> "UA"
                "RON" -> "RO"
                "BGN" -> "BG"
                "BAM" -> "BA"
                "MKD" -> "MK"
                "XCD" -> "GD"
                "JMD" -> "JM"
                "TTD" -> "TT"
                "BBD" -> "BB"
                "BZD" -> "BZ"
                "XPF" -> "PF"
                "FJD" -> "FJ"
                "PGK" -> "PG"
                "STD" -> "ST"
                "MGA" -> "MG"
                "SCR" -> "SC"
                "OMR" -> "OM"
                "JOD" -> "JO"
                "YER" -> "YE"
                "QAR" -> "QA"
                "TND" -> "TN"
                "LYD" -> "LY"
                "SOS" -> "SO"
                "TZS" -> "TZ"
                "RWF" -> "RW"
                "KYD" -> "KY"
                "ANG" -> "SX"
                "AWG" -> "AW"
                "BMD" -> "BM"
                "GTQ" -> "GT"
                "HNL" -> "HN"
                "NIO" -> "NI"
                "CRC" -> "CR"
                "DOP" -> "DO"
                "HTG" -> "HT"
                "BOB" -> "BO"
                "PYG" -> "PY"
                "UYU" -> "UY"
                "SRD" -> "SR"
                "ISK" -> "IS"
                "KZT" -> "KZ"
                "TJS" -> "TJ"
                "TMT" -> "TM"
                "MNT" -> "MN"
                "BND" -> "BN"
                "SZL" -> "SZ"
                "LSL" -> "LS"
                "TOP" -> "TO"
                "GIP" -> "GI"
                "MOP" -> "MO"
                "BSD" -> "BS"
                "CUC" -> "CU"
                "CUP" -> "CU"
                "SBD" -> "SB"
                "NAD" -> "NA"
                "GYD" -> "GY"
                "MVR" -> "MV"
                "LRD" -> "LR"
                "SLL" -> "SL"
                "GMD" -> "GM"
                else -> null
            }
        }
    }
}
