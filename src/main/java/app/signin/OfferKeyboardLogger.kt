/*
 * Tracks the view_in_app_offer_keyboard analytics event without any parameters.
 */
package app.signin

import app.analytics2.AnalyticsFacade

object OfferKeyboardLogger {
    fun log() =
        AnalyticsFacade.trackEvent("view_in_app_offer_keyboard", null)
}
