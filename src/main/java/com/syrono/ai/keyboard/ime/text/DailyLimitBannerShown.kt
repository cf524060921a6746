package com.syrono.ai.keyboard.ime.text

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

internal fun incrementDailyLimitBannerCount(prefs: CachedPreferenceModel<AppPrefs>){
    val appPrefs by prefs
    // Each call adds one to the stored count before the event is tracked.
    val count = appPrefs.guidedTutorial.tutorialDailyLimitBannerCount.get() + 1
    appPrefs.guidedTutorial.tutorialDailyLimitBannerCount.set(count, true)
    Analytics.track("daily_limit_banner_shown", null)
}
