/*
 * Logs an analytics event recording that home showed the anonymous subscription banner.
 */
package app.home

import app.analytics.Analytics
import app.analytics2.AnalyticsFacade

internal suspend fun anonymousSubscriptionBannerCoroutine() {
    Analytics.logEvent("source", "home", AnalyticsFacade, "anonymous_subscription_banner_shown")
}
