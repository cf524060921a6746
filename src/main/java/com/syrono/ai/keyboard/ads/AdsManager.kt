package com.syrono.ai.keyboard.ads

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.blockingPref
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Decides whether ads are shown to the user.
 */
class AdsManager(context: Context) {
    private val pref = context.blockingPref()
    private val authManager = context.authManager()
    private val prefs by florisPreferenceModel()
    /**
     * Held per instance and never persisted, so each new AdsManager reports the variant again on
     * its first call.
     */
    private var isSetUserProp = false

    @Composable
    fun AdViewIfPresent(
        modifier: Modifier,
        sku: String,
        paymentPlan: String,
        adId: String,
        show: Boolean,
        onClick: () -> Unit = {},
    ) {
    }

    /**
     * Returns true if the user already hit the daily limit or belongs to the "test" variant
     * of the daily limit experiment. The variant is reported as a user property once.
     */
    fun isDailyLimitAdEnabled(): Boolean {
        val variant = FirebaseRemoteConfig.getInstance().getString("daily_limit_experiment_variant_v3")
        val showAd = prefs.user.isDailyLimit.get()

        // A user who already hit the limit always gets true, and the variant is not reported in
        // that case.
        return if (showAd) {
            true // User already seen the limit.
        } else {
            if (!isSetUserProp) {
                Analytics.setUserProperty("daily_limit_experiment_variant_v3", variant)
                isSetUserProp = true
            }
            // Any variant other than "test" disables the ad.
            variant == "test"
        }
    }
}
