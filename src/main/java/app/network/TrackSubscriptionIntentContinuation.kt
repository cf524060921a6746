/*
 * Returns a suspend lambda for a coroutine scope that makes one API call and, on failure, sends
 * one analytics event tagged with this call's type; nothing is returned or rethrown.
 */
package app.network

import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.backend.internals.apiError
import com.syrono.ai.keyboard.backend.TrackSubscriptionIntentRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the subscription intent. A reply other than 200 is reported as a
 * server error; other failures are ignored.
 */
internal fun trackSubscriptionIntentTask(
	repository: ApiRepository,
	planId: String,
	offerId: String,
	price: String,
	priceAfterOffer: String,
	currencyCode: String,
	userCountry: String,
	countryFromCurrency: String,
	countryFromIp: String
): suspend CoroutineScope.() -> Unit = {
	try {
		// The eight strings are passed by position, so their order must match the request
		// constructor's parameters.
		val response = repository.api.trackSubscriptionIntent(
			TrackSubscriptionIntentRequest(
				planId,
				offerId,
				price,
				priceAfterOffer,
				currencyCode,
				userCountry,
				countryFromCurrency,
				countryFromIp
			)
		)
		// Only exactly 200 counts as success, so other 2xx codes such as 204 are also reported.
		if (response.code() != 200) {
			// A null error message becomes an empty string in the event.
			val error = response.apiError()
			AnalyticsFacade.trackEvent(
				"server_error",
				mapOf(
					"error_message" to (error.message ?: ""),
					"error_code" to response.code().toString(),
					"type" to "track_subscription_intent"
				)
			)
		}
	} catch (e: Exception) {
		// Tracking failures are ignored.
	}
}
