/*
 * Finds the device's country code by fetching its public IP from ipify and then looking that IP up
 * on ip-api.com. Each function returns a Pair of a success flag and either the result or an error
 * message. Both requests block through OkHttp's execute, so callers must run them off the main
 * thread.
 */
package com.syrono.ai.keyboard.utils

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object TrackIP {

    /**
     * A single client with 15-second timeouts serves both requests.
     */
    private val client =
        OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
        }.build()

    /**
     * Success needs a 2xx response whose JSON body has a non-empty ip field; malformed JSON throws
     * and is reported by the catch.
     */
    private fun fetchIPFromApi(): Pair<Boolean, String?> {
        val url = "https://api.ipify.org?format=json"
        return try {
            val request = Request.Builder().url(url).build()

            // The returns inside use leave the whole function, and use closes the response first.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val responseBody = response.body?.string()
                    if (responseBody != null) {
                        val jsonObject = JSONObject(responseBody)
                        val ip = jsonObject.optString("ip")
                        if (ip.isNotEmpty()) {
                            timber.log.Timber.d("TrackIP - IP from $url: $ip")
                            return Pair(true, ip)
                        }
                    }
                }

                // Reached on a non-2xx code or a missing ip; response.message is the HTTP reason
                // phrase, which can be empty.
                return Pair(false, response.message)
            }
        } catch (e: Exception) {
            timber.log.Timber.d("TrackIP - Failed to fetch IP from $url: ${e.message}")
            Pair(false, e.message)
        }
    }



    fun getCountryFromIP(): Pair<Boolean, String?> {
        try {

            val (isSuccess, ip) = fetchIPFromApi()
            // Any IP failure is reported with this fixed text instead of the underlying message.
            if (!isSuccess || ip.isNullOrEmpty()) return Pair(false, "Failed to get IP")


            val url = "http://ip-api.com/json/$ip"
            val request = Request.Builder().url(url).build()

            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val responseBody = response.body?.string()
                    if (responseBody != null) {
                        val jsonObject = JSONObject(responseBody)

                        val status = jsonObject.optString("status")
                        // A 2xx response can still carry a failed lookup, so the status field is
                        // checked and the body's message is returned.
                        if (status != "success") {
                            return Pair(false, jsonObject.optString("message"))
                        }

                        val country = jsonObject.optString("countryCode")
                        if (country.isNotEmpty()) {
                            timber.log.Timber.d("TrackIP - getCountryFromIP: $country")
                            return Pair(true, country)
                        }

                    }
                }

                return Pair(false, response.message)
            }

        } catch (e: Exception) {
            timber.log.Timber.d("TrackIP - getCountryFromIP failed: ${e.message}")
            return Pair(false, e.message)
        }
    }


}
