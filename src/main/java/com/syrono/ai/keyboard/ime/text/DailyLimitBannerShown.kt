package com.syrono.ai.keyboard.ime.text

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.usecases.TutorialManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

internal fun incrementDailyLimitBannerCount(prefs: CachedPreferenceModel<AppPrefs>){
    val appPrefs by prefs
    // Each call adds one to the stored count before the event is tracked.
    val count = appPrefs.guidedTutorial.tutorialDailyLimitBannerCount.get() + 1
    appPrefs.guidedTutorial.tutorialDailyLimitBannerCount.set(count, true)
    Analytics.track("daily_limit_banner_shown", null)
}

/**
 * The daily-limit banner's condition, as the other version's hub row (TextInputLayoutKt) works it out: AI tasks not
 * seen yet, fewer than 5 showings, not closed, registered over 48 h ago (seconds) and before the remote
 * frcDailyLimitBannerRegDate, the daily-limit ad on, and no tokens used today. Any failure hides it.
 */
internal fun canShowDailyLimitBanner(tutorialManager: TutorialManager): Boolean = try {
    val prefs = tutorialManager.prefs
    val createdAt = prefs.user.createdAt.get()
    !prefs.aiTask.isSeenAlready.get()
            && prefs.guidedTutorial.tutorialDailyLimitBannerCount.get() < 5
            && !prefs.guidedTutorial.tutorialDailyLimitBanner.get()
            && (System.currentTimeMillis() / 1000 - createdAt) / 3600 > 48
            && tutorialManager.adsManager.isDailyLimitAdEnabled()
            && createdAt < FirebaseRemoteConfig.getInstance().getLong("frcDailyLimitBannerRegDate")
            && prefs.user.dailyTokenUsed.get() == 0L
} catch (e: Exception) {
    false
}
