package com.syrono.ai.keyboard.usecases

import androidx.compose.runtime.MutableState
import app.signin.AppInfoBanner
import com.syrono.ai.keyboard.ads.AdsManager
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Manages all tutorials related to guided tutorial
 */
class TutorialManager(
    val prefs : AppPrefs,
    val adsManager: AdsManager
) {

    // the guided tutorial step the keyboard shows, null when none
    val tutorialStep = MutableStateFlow<String?>(null)

    // whether the red dot tutorial can be shown on grammar
    fun canShowRedDotTutorialOnGrammar() : Boolean {
        // Any exception from Remote Config or prefs hides the tutorial.
        try {
            // check for remote config value
            val variant = FirebaseRemoteConfig.getInstance().getString("frcCanShowRedDotTutorialOnGrammar")

            // The user property is set only for the two known variants; other values leave it
            // untouched.
            if (variant == "control" || variant == "test") {
                // record the experiment variant as a user property
                Analytics.setUserProperty("exp_red_dot_grammar_tutorial_variant", variant)
            }

            // if test and tutorial is not shown then return true
            return variant == "test" && !prefs.guidedTutorial.tutorialRedDotGrammar.get()
        } catch (e: Exception) {
            return false
        }
    }

    // stores the list of shown app info banners
    fun setShownAppInfoBanner(appInfoBanner: AppInfoBanner?) {
        val rawValue = prefs.guidedTutorial.shownAppInfoBanners.get()
        // Comma-separated list with no leading comma, e.g. "a" plus campaign "b" gives "a,b".
        val appInfoBannerList = if (rawValue.isEmpty()) {
            appInfoBanner?.campaignId ?: ""
        } else {
            "$rawValue${","}${appInfoBanner?.campaignId}"
        }
        prefs.guidedTutorial.shownAppInfoBanners.set(appInfoBannerList)
    }

    // the daily task banner is shown once: a click hides it
    fun onDailyTaskBannerClicked(state: MutableState<Boolean>) {
        state.value = false
    }

    // a dismissed app info banner is stored as shown, so it does not come back
    fun onAppInfoBannerDismissed(state: MutableState<AppInfoBanner?>) {
        setShownAppInfoBanner(state.value)
        state.value = null
    }

    fun onAppInfoBannerClicked(state: MutableState<AppInfoBanner?>) {
        setShownAppInfoBanner(state.value)
        state.value = null
    }

    fun subscriptionBanner() : AppInfoBanner? {
        val frc_grace_period_in_days = FirebaseRemoteConfig.getInstance().getLong("frc_grace_period_in_days")
        // Days to milliseconds as Long, e.g. 3 days gives 259,200,000.
        val graceInMillis = frc_grace_period_in_days * 24 * 60 * 60 * 1000
        val timeSinceLastSubEvent = System.currentTimeMillis() - prefs.user.latestSubscriptionTypeEventTime.get()

        // Type 6 uses the remote grace window and type 5 a fixed 30 days. Each banner expires at
        // event time plus that window.
        if (timeSinceLastSubEvent < graceInMillis
            && prefs.user.latestSubscriptionType.get() == 6) {
            // show banner
            val campaignId = "subscription_on_hold_${prefs.user.latestSubscriptionTypeEventTime.get()}"
            return AppInfoBanner(campaignId = campaignId, title = "⚠️There is a problem with your last payment. Premium features will be disabled in few days. Please make another payment to continue using the premium features.", expiryTime = prefs.user.latestSubscriptionTypeEventTime.get() + graceInMillis)
        }

        else if (System.currentTimeMillis() - prefs.user.latestSubscriptionTypeEventTime.get() < 30L * 24 * 60 * 60 * 1000 && prefs.user.latestSubscriptionType.get() == 5) {
            // show banner
            val campaignId = "subscription_on_hold_${prefs.user.latestSubscriptionTypeEventTime.get()}"
            return AppInfoBanner(campaignId = campaignId, title = "⚠️⚠️⚠️Your subscription is on hold because of a problem with your last payment. Please make another payment to continue using the premium features.", expiryTime = prefs.user.latestSubscriptionTypeEventTime.get() + 30L * 24 * 60 * 60 * 1000)
        }
        // Null when neither type is within its window.
        return null
    }

    companion object {
    }
}
