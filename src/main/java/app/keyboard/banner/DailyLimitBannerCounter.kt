/*
 * Adds one to the stored daily-limit banner impression count, then reports the banner as shown to
 * analytics.
 */
package app.keyboard.banner

import app.analytics2.AnalyticsFacade
import settings.PrefsDelegate

internal class DailyLimitBannerCounter(
    private val prefs: PrefsDelegate
) {
    suspend fun run() {
        // Increment impression count
        prefs.prefs.dailyLimit().bannerImpressionCount()
            .write(prefs.prefs.dailyLimit().bannerImpressionCount().read() + 1, sync = true)
        // Runs only after the count write, which is made with sync set to true, has returned.
        AnalyticsFacade.trackEvent("daily_limit_banner_shown", null)
    }
}
