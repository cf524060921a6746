package app.network

import android.os.Build
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.backend.internals.apiError
import com.syrono.ai.keyboard.backend.TrackSupportClickRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a support click with the device maker, model and the first non-empty
 * stored country code. Failed replies other than 401 are reported; exceptions are ignored.
 */
internal fun trackSupportClickTask(
	repository: ApiRepository,
	source: String
): suspend CoroutineScope.() -> Unit = {
	try {
		// Tries the user's country, then the device's IP country; if both are empty, "unknown"
		// is sent.
		val countryCode = repository.prefs.user.country.get().ifEmpty {
			repository.prefs.device.countryFromIp.get().ifEmpty { "unknown" }
		}
		val response = repository.api.trackSupportClick(
			TrackSupportClickRequest(
				source,
				Build.MANUFACTURER ?: "unknown",
				Build.MODEL ?: "unknown",
				countryCode
			)
		)
		val raw = response.raw()
		if (!raw.isSuccessful) {
			val code = raw.code
			// 401 replies are neither logged nor sent to Crashlytics.
			if (code != 401) {
				val error = response.apiError()
				AnalyticsFacade.trackEvent(
					"server_error",
					mapOf(
						"error_message" to (error.message ?: ""),
						"error_code" to code.toString(),
						"type" to "track_support_click"
					)
				)
				// Failures go both to analytics and to Crashlytics. The catch below also swallows
				// coroutine cancellation.
				FirebaseCrashlytics.getInstance().recordException(error)
			}
		}
	} catch (e: Exception) {
		// Tracking failures are ignored.
	}
}
