package app.tracking

import app.analytics2.AnalyticsFacade

/**
 * The one-property event helper that callers reach as `app.tracking.Analytics.trackWithParam` (Java) and
 * `AnalyticsEvents.trackWithParam` (Kotlin): an event with a single property, sent through the given fan-out.
 */
object Analytics {
    @JvmStatic
    fun trackWithParam(key: String, value: String, analytics: AnalyticsFacade, event: String) {
        analytics.trackEvent(event, mapOf(key to value))
    }
}
