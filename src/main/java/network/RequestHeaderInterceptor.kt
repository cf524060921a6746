package network

import android.os.Build
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.TimeZone
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import com.syrono.ai.keyboard.app.florisPreferenceModel

/**
 * Adds app, device and experiment headers to every request to backend services,
 * then passes the request on down the chain.
 */
class RequestHeaderInterceptor(private val subscriptionPlan: () -> String) : Interceptor {

    companion object {
        internal fun sanitizeHeaderValue(value: String?): String {
            if (value.isNullOrBlank()) return "unknown"
            val sb = StringBuilder()
            for (ch in value) {
                // keep only printable ASCII range to avoid illegal header characters
                if (ch.code in 32..126) sb.append(ch)
            }
            // Trimming happens after filtering because removed characters can leave spaces at the
            // edges.
            val cleaned = sb.toString().trim()
            return cleaned.ifEmpty { "unknown" }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder = request.newBuilder()

        builder.addHeader("subscription-plan", subscriptionPlan())

        val isTestUser = prefs.user.isDailyLimit.get()
        // If user is test user, set experiment variant to "test"
        val experimentVariant = if (isTestUser) "test" else FirebaseRemoteConfig.getInstance().getString("daily_limit_experiment_variant_v3")
        builder.addHeader("daily_limit_experiment_variant_v3", experimentVariant)

        // The offset is in milliseconds and is computed once, when this interceptor is created.
        // Later time-zone or DST changes are not reflected.
        builder.addHeader("timezone-offset", TimeZoneOffset.toString())


        builder.addHeader("X-APP_VERSION_CODE", "247")
        builder.addHeader("X-APP_VERSION", "8.29.0")
        builder.addHeader("User-Agent", "com.syrono.ai.keyboard")
        builder.addHeader("X-Device-Model", sanitizeHeaderValue(Build.MODEL))
        builder.addHeader("X-Device-Make", sanitizeHeaderValue(Build.MANUFACTURER))

        val requestTime = System.currentTimeMillis()
        // The value is epoch milliseconds, not an HTTP-date string.
        builder.addHeader("Date", requestTime.toString())

        val requestId = UUID.randomUUID().toString()
        // A new ID is generated on every pass through this interceptor.
        builder.addHeader("X-Request-ID", requestId)



        // IMPORTANT: do NOT consume the body/source here (avoid logging/peeking the body).
        return chain.proceed(builder.build())
    }
    private val TimeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis())
    private val prefs by florisPreferenceModel()
}
