/*
 * Decides trial timing during onboarding: it records a first-launch timestamp, checks whether a
 * user is inside a trial window and checks whether the try-out offer may be shown. Times are epoch
 * milliseconds compared with a now value supplied by the caller.
 */
package app.paywall

import app.signin.OnboardingPrefs
import android.content.Context
import app.backup.AppResolver
import app.tips.DebugFlags
import app.signin.LicenseType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object TrialUtils {

    /**
     * Does nothing for a premium selected plan, for a timestamp that is already stored, or when
     * any exception occurs. An install 3 hours earlier gives 10,800,000 ms, which is inside the
     * window, so it is recorded; 25 hours, or a clock set before the install time, is not.
     */
    fun recordFirstLaunch(context: Context, now: Long) {
        try {
            val pref = AppResolver.lazyOnboardingPrefs(context)
            if (pref.value.getSelectedPlan() == LicenseType.PREMIUM.value) return
            if (pref.value.getOnboardingStartedAt() != 0L) return // already recorded
            val firstInstallTime =
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime

            // Only record when called within 24 hours of the install.
            if (now - firstInstallTime in 0 until 86_400_000L) {
                pref.value.markOnboardingStarted(now)
            }
        } catch (_: Exception) {
        }
    }

    fun isInTrialWindow(
        firstLaunchAt: Long,
        isPremium: Boolean,
        isExpired: Boolean,
        trialEligible: Boolean,
        now: Long
    ): Boolean {
        // A recorded first launch within 7 days (604,800,000 ms) is enough. Otherwise the result
        // falls back to trialEligible, and premium or expired gives false either way: a launch 8
        // days ago with trialEligible false returns false.
        return if (firstLaunchAt != 0L &&
            now - firstLaunchAt in 0 until 604_800_000L && // 7 days
            !isPremium && !isExpired
        ) {
            true
        } else {
            trialEligible && !isPremium && !isExpired
        }
    }

    fun canShowTrialOffer(
        context: Context,
        pref: OnboardingPrefs
    ): Boolean {
        // Both the remote string "yes" and the debug flag are required, and any exception while
        // reading them counts as not showing.
        try {
            val experiments = FirebaseRemoteConfig.getInstance()
            if (experiments.getString("experiment_onboarding_try_out") != "yes") return false
            val debugFlags = DebugFlags
            if (!debugFlags.onboardingTryOut) return false
        } catch (_: Exception) {
            return false
        }
        val prefs = pref.getPrefs()
        // With no prefs object, nothing rules the offer out, so it returns true; an absent
        // tryOutPending key also passes, unless tryOutSettled is true.
        if (prefs != null) {
            // Not shown once the try-out is settled, or when it is recorded as no longer pending.
            val tryOutSettled = prefs.getBoolean("tryOutSettled", false)
            val pendingKeyExists = prefs.contains("tryOutPending")
            val tryOutPending = prefs.getBoolean("tryOutPending", false)
            if (tryOutSettled || pendingKeyExists && !tryOutPending) return false
        }
        return true
    }
}
