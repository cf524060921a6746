package com.syrono.ai.keyboard.backend.internals

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * Interceptor.
 *
 * This interceptor is used to reconfigure the HostName for the api requests based on the
 * "api_end_points" Firebase Remote Config value.
 */
class HostSelectionInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    // Retrieve the original request
    val request = chain.request()
    var forwarded = false

    return try {
      // Get the original URL from the request
      var url = request.url
      var newHost: String

      var oldHost: String = url.toUrl().host
      try {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val newURLs = remoteConfig.getString("api_end_points")
        // The config value is a JSON object from old host to new host, e.g.
        // {"a.example.com":"b.example.com"}. An empty value, a missing key or invalid JSON keeps
        // the old host.
        newHost = if (newURLs.isNotEmpty() &&
          JSONObject(newURLs).has(oldHost)
        ) JSONObject(newURLs).get(oldHost).toString() else oldHost
      } catch (exception: Exception) {
        newHost = oldHost
      }


      // An unchanged host forwards the original request untouched.
      if (oldHost == newHost) {
        //same host name, no need to reconfigure the url
        forwarded = true
        return chain.proceed(request)
      }

      // Only the host changes; path, query and port are kept.
      url = url.newBuilder()
        .scheme(url.scheme)
        .host(newHost)
        .build()

      val newRequest = request.newBuilder()
        .url(url)
        .build()
      forwarded = true
      chain.proceed(newRequest)
    } catch (e: Exception) {
      if (forwarded) throw e
      return chain.proceed(request)
    }
  }
}
