/*
 * Sends the write-anywhere home banner event together with the device info.
 */
package app.home

import app.rennebex.RenneBexAnalytics

internal suspend fun renneBexBannerCoroutine() {
    RenneBexAnalytics.sendEvent("write_anywhere_home_banner_shown", RenneBexAnalytics.deviceInfo())
}
