/*
 * Logs an analytics event for the anonymous subscription banner shown on the plan screen.
 */
package app.paywall

import app.analytics2.AnalyticsFacade

private fun bannerShownTrackingCoroutine() {
    AnalyticsFacade.trackEvent("anonymous_subscription_banner_shown", mapOf("source" to "plan_screen"))
}
