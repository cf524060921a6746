package app.paywall

import analytics.Analytics
import app.analytics2.AnalyticsFacade

/**
 * Not suspending; logs the banner-shown event with source "plan_screen".
 */
private fun bannerShownTrackingCoroutine() {
    Analytics.logEventWithParam("source", "plan_screen", AnalyticsFacade, "anonymous_subscription_banner_shown")
}
