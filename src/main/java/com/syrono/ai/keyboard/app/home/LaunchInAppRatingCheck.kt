/*
 * Decides off the main thread whether the home screen should offer an in-app rating prompt. It
 * combines remote-config switches with stored rating preferences and plan usage. When a rule
 * matches, it logs an eligibility event with a fresh flow id and then hands the choice to the
 * activity on the main thread.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import app.signin.LicenseType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CoroutineScope.launchInAppRatingCheck(context: Context, inAppRatingManager: Lazy<InAppRatingManager>) {
    this.launch(Dispatchers.Default) {
        val inAppRatingManager = inAppRatingManager.value
        // The cast requires the given context to be a MainActivity.
        val mainActivity = context as MainActivity
        val playstoreHappySessionRatingFeature =
            FirebaseRemoteConfig.getInstance().getBoolean("frc_enabled_playstore_happy_session_rating_on_home")
        val playstoreRatingPro =
            FirebaseRemoteConfig.getInstance().getBoolean("frc_enabled_playstore_rating_for_five_star_users")
        val playstoreRatingHomeV2 =
            FirebaseRemoteConfig.getInstance().getBoolean("frc_enabled_playstore_rating_on_home_v2")
        val playstoreRatingLimit = inAppRatingManager.prefs.rating.emojiPreferredHairStyle.get().toInt()
        val playstoreRatingLimitFeatureLimit =
            FirebaseRemoteConfig.getInstance().getLong("frc_playstore_rating_score_limit")
        val playstoreRatingLimitFeatureFrequency =
            FirebaseRemoteConfig.getInstance().getLong("frc_playstore_rating_home_frequency_in_days")
        val lastInAppRatingCheck =
            (inAppRatingManager.prefs.rating.emojiPreferredSkinTone.get()).toLong()
        // Whole days since the stored time, rounded down by integer division. For example, 2.5
        // days elapsed (216,000,000 ms) gives 2.
        val frequencyInDays = (System.currentTimeMillis() - lastInAppRatingCheck) / (1000 * 60 * 60 * 24)
        // Free-plan users without remaining tokens are not asked for the score based rating
        val isFreeWithoutTokens =
            inAppRatingManager.blockingPref.getSelectedPlan() == LicenseType.FREE.value &&
                inAppRatingManager.planManager.getDailyUsage() == 0L
        // Rules are tried in order, and the first match names the source. A happy session wins
        // over a five-star rating, which wins over the score limit. No match yields false with an
        // empty source.
        val ratingFlow = when {
            playstoreHappySessionRatingFeature && inAppRatingManager.happySession -> {
                true to "happy_session"
            }
            playstoreRatingPro && inAppRatingManager.prefs.rating.emojiRecentlyUsed.get().toInt() == 5 -> {
                true to "5_star_rating"
            }
            // Needs the stored limit to reach the remote threshold and enough days to have passed.
            // For example, a threshold of 3 and a frequency of 7 accept a value of 3 after 7 days.
            playstoreRatingHomeV2 && !isFreeWithoutTokens && (playstoreRatingLimit >= playstoreRatingLimitFeatureLimit && frequencyInDays >= playstoreRatingLimitFeatureFrequency) -> {
                true to "score_limit"
            }

            else -> false to ""
        }
        if (ratingFlow.first) {
            val flowId = UUID.randomUUID().toString()
            Analytics.track(
                "in_app_rating_eligible",
                mapOf("flow_id" to flowId, "source" to ratingFlow.second)
            )
            // Showing the block touches the UI, so it runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                mainActivity.showInAppRatingBlock(ratingFlow, flowId, inAppRatingManager)
            }
        }

    }}
