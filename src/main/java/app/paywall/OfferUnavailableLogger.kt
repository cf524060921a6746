package app.paywall

import app.analytics2.AnalyticsFacade as Analytics

// Logs the unavailable offer, if there is one.
private fun logOfferUnavailable(unavailableOfferId: String?) {
    // Null means no offer was unavailable, so nothing is logged.
    if (unavailableOfferId != null) {
        Analytics.trackEvent("subscription_offer_unavailable", mapOf("offer_id" to unavailableOfferId))
    }
}
