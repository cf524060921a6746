/*
 * Reports to analytics that the globe key hint was shown, with no properties.
 */
package app.keyboard.banner

import app.analytics2.AnalyticsFacade

internal class GlobeKeyHintShownTracker {
    suspend fun run() {
        AnalyticsFacade.trackEvent("globe_key_hint_shown", null)
    }
}
