/*
 * Runs each time the keyboard is viewed. It logs the view to both analytics sinks, then decides
 * which banners may appear by writing into the Compose state holders it is given. The rating flag
 * is only ever set to true here, never cleared. The info banner prefers the tutorial manager's
 * subscription banner and otherwise parses remote-config JSON. An exception in either block is
 * swallowed, so that state keeps its earlier value. Both offer flags are forced to false.
 */
package com.syrono.ai.keyboard.ime.text

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.os.bundleOf

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.serverAnalytics
import editor.KeyboardTextEditor
import com.syrono.ai.keyboard.app.subscription.FestiveOfferData
import com.syrono.ai.keyboard.app.subscription.OfferHandling
import app.signin.AppInfoBanner
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import com.syrono.ai.keyboard.usecases.TutorialManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

internal fun refreshKeyboardBanners(
    context: Context,
    editorInstance: Lazy<KeyboardTextEditor>,
    inAppRatingManager: Lazy<InAppRatingManager>,
    canShowInAppRating: MutableState<Boolean>,
    tutorialManager: Lazy<TutorialManager>,
    appInfoBanner: MutableState<AppInfoBanner?>,
    offerHandling: Lazy<OfferHandling>,
    canShowOfferBanner: MutableState<Boolean>,
    festiveOfferData: MutableState<FestiveOfferData?>,
    canShowOfferBannerForFestival: MutableState<Boolean>,
) {
    // When the editor reports no package id, the event still fires with "unknown".
    Analytics.track(
        "viewed_keyboard",
        mapOf("active_app" to (editorInstance.value.currentInputPackageId ?: "unknown"))
    )

    context.serverAnalytics().value.track("viewed_keyboard")
    Analytics.trackScreen("keyboard")

    val inAppRatingManager = inAppRatingManager.value
    val inAppRatingPrefs = inAppRatingManager.prefs
    try {
        val inAppRatingEnabled = FirebaseRemoteConfig.getInstance()
            .getBoolean("frc_enabled_in_app_rating_on_keyboard")
        val wasShown = inAppRatingPrefs.rating.inAppRatingGiven.get() > 0
        val startTime = inAppRatingPrefs.rating.lastShownSyroNoRatingTimestamp.get()
        // Whole days, truncated. For example, 259,200,000 ms gives 3. A stored timestamp of 0
        // gives a very large gap, so the frequency check passes.
        val differenceInDays = (System.currentTimeMillis() - startTime) / (1000L * 60 * 60 * 24)
        val inAppRatingFrequencyDays =
            FirebaseRemoteConfig.getInstance()
                .getLong("frc_in_app_rating_keyboard_frequency_in_days")
        val inAppScoreLimit =
            FirebaseRemoteConfig.getInstance().getLong("frc_in_app_rating_score_limit")
        val currentScore = inAppRatingPrefs.rating.syroNoScore.get()
        // Offered only if not rated yet, enabled remotely, old enough and the score has
        // reached the limit.
        if (inAppRatingEnabled && !wasShown && differenceInDays >= inAppRatingFrequencyDays && currentScore >= inAppScoreLimit) {
            canShowInAppRating.value = true
        }
    } catch (e: Exception) {
        // ignore
    }

    // Prepare the keyboard info banner

    val tutorialManager = tutorialManager.value

    var firebaseBanner: AppInfoBanner? = null
    try {
        val appInfoBannerPref = FirebaseRemoteConfig.getInstance().getString("frcKeyboardBanner")
        // A subscription banner, when present, skips the remote-config parse entirely. Either
        // source may yield null.
        firebaseBanner =
            tutorialManager.subscriptionBanner() ?: Gson().fromJson(appInfoBannerPref, AppInfoBanner::class.java)
        // The closed campaign ids are stored as one comma-separated string, so an empty pref
        // splits into a single empty entry.
        val appInfoBannersClosed = tutorialManager.prefs.guidedTutorial.shownAppInfoBanners.get().split(",")
        // expiryTime is compared with epoch milliseconds. A null banner or null expiry falls back
        // to 0, which counts as expired, so nothing is assigned.
        val notExpired = System.currentTimeMillis() < (firebaseBanner?.expiryTime ?: 0)
        if (notExpired && !appInfoBannersClosed.contains(firebaseBanner?.campaignId)) {
            appInfoBanner.value = firebaseBanner
        }
    } catch (e: Exception) {
        // ignore
    }

    /////////////////////
    // Set festive offer banner
    ////////////////////
    canShowOfferBanner.value = false
    offerHandling.value.isUserSubscribedBefore()
    canShowOfferBannerForFestival.value = false
}
