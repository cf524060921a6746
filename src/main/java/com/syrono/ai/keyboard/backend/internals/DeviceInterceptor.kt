/*
 * Adds subscription, experiment, time-zone and app-identity headers to each outgoing request, then
 * passes the rebuilt request down the OkHttp chain.
 */
package com.syrono.ai.keyboard.backend.internals

import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.IOException
import java.util.TimeZone
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class DeviceInterceptor : Interceptor {

    // Offset of the default time zone from UTC, in milliseconds
    private val TimeZoneOffset =
        TimeZone.getDefault().getOffset(System.currentTimeMillis())
    private val prefs by florisPreferenceModel()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // addHeader appends, so any of these headers already on the request is sent twice, not
        // replaced.
        val request = originRequest.newBuilder().also {
            it.addHeader("subscription-plan", prefs.subscription.plan.get())
            // If the user's daily-limit flag is set, the variant is forced to "test"; otherwise
            // the Remote Config value is sent as is.
            val daily_limit_experiment_variant_v3 =
                if (prefs.user.isDailyLimit.get()) "test" else FirebaseRemoteConfig.getInstance()
                    .getString(
                        "daily_limit_experiment_variant_v3",
                    )
            it.addHeader("daily_limit_experiment_variant_v3", daily_limit_experiment_variant_v3)
            // Uses the offset captured when this interceptor was created, e.g. UTC+2 gives
            // 7200000.
            it.addHeader("timezone-offset", java.lang.String.valueOf(TimeZoneOffset))
            it.addHeader("X-APP_VERSION_CODE", "205")
            it.addHeader("X-APP_VERSION", "8.4.0")
            it.addHeader("User-Agent", "com.syrono.ai.keyboard")
            it.addHeader("Date", System.currentTimeMillis().toString())
            // A fresh random UUID for each intercepted call.
            it.addHeader("X-Request-ID", UUID.randomUUID().toString())
        }
        return chain.proceed(request.build())
    }

}
