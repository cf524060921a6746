/*
 * Computes free-token allowances from user preferences and remote config, and stores the selected
 * plan in the onboarding prefs. The methods only read the usage counters and never write them. The
 * companion builds an instance outside Compose and records an upgrade click before navigating to
 * plan selection.
 */
package app.signin

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import androidx.navigation.NavController
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class TokenQuota(
    private val prefs: AppPrefs,
    private val blockingPref: OnboardingPrefs,
) {
    fun setPlan(plan: LicenseType) {
        blockingPref.syncSelectedPlan( plan.value)
    }

    fun getCachedLimit(): Long =
        try {
            val limit = (prefs.user.freeAllowedTokens.get()).toLong()
            // A stored limit of zero or less, or a failed read, falls back to 2000 tokens.
            if (limit > 0) limit else 2000L
        } catch (e: Exception) {
            2000L
        }

    fun getFreeTokensRemaining(): Long {
        val rc = FirebaseRemoteConfig.getInstance()
        val limit = rc.getLong("frc_total_daily_free_tokens")
        var usage = (prefs.user.dailyTokenUsed.get()).toLong()
        val lastReset = (prefs.user.lastUsedDate.get()).toLong()
        val millisPerDay = 86_400_000L
        // Days are whole UTC days since the epoch, so stored usage counts only if the last reset
        // falls on today's day number; otherwise usage is taken as 0.
        val dayOfLastReset = lastReset / millisPerDay
        val currentDay = System.currentTimeMillis() / millisPerDay
        if (currentDay != dayOfLastReset) usage = 0L
        // Only the FREE plan gets tokens, and usage above the limit gives 0. For example, a limit
        // of 5000 with 1200 used leaves 3800.
        return if (blockingPref.getSelectedPlan() == LicenseType.FREE.value && limit >= usage) limit - usage else 0L
    }

    fun getDailyUsage(): Long =
        try {
            val limit = (prefs.user.freeAllowedTokens.get()).toLong()
            val usage = (prefs.user.tokensUsed.get()).toLong()
            // Measures tokensUsed against the stored limit rather than the remote-config limit,
            // and clamps the result to 0.
            if (limit < usage) 0L else limit - usage
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            0L
        }

    companion object {
        /** The plans by their stored value, as PlansManager.SyroNoPlans (a type alias reaches the companion only). */
        val SyroNoPlans = PlanLookup

        /**
         * Composable-free factory wired off the onboarding prefs and the
         * shared [AppPrefs] model, so non-UI callers can construct the quota.
         */
        fun create(context: Context): TokenQuota {
            val prefs: AppPrefs by florisPreferenceModel()
            val backend = AppResolver.resolveApp(context.applicationContext).onboardingPrefs
            return TokenQuota(prefs, backend.value)
        }

        fun logUpgradeClick(source: String?, navController: NavController, onlyPremium: Boolean) {
            AnalyticsFacade.trackEvent("upgrade_clicked", mapOf(
                "source" to source,
                "destination" to "upload_key_or_subscription",
                "isOnlyPremium" to onlyPremium,
            ))
            // The event is tracked before navigation starts.
            navController.navigate("selectPlan")
        }
    }
}
