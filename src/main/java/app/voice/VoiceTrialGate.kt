package app.voice

import android.content.Context
import app.navigation.AppPrefs
import app.signin.LicenseType
import app.signin.TranscribeStateWriter
import app.tips.TryOutState

/**
 * The onboarding-driven voice trial-eligibility gate.
 */
internal object VoiceTrialGate {

    /** Clears a stored voice trial start once the user is on the premium plan. */
    fun clearStaleTrial(context: Context, prefs: AppPrefs) {
        val onboarding = context.getAppFlowD().value
        val licenseType = LicenseType.fromRawValue(onboarding.selectedPlan)
        if (licenseType == LicenseType.PREMIUM) {
            // A failing read, or a value of another type, counts as 0, meaning no trial start.
            val oldTrialMs = runCatching {
                (prefs.internal.voiceTrialStartMs as PrefValue<Long>).value
            }.getOrDefault(0L)
            // Writes only when a nonzero start is stored, so an already-clear value is not written
            // again.
            if (oldTrialMs != 0L) {
                runCatching {
                    (prefs.internal.voiceTrialStartMs as PrefValue<Long?>).set(0L, true)
                }
            }
        }
    }

    fun isEligibleForTrial(
        context: Context,
        prefs: AppPrefs,
        nowMs: Long = System.currentTimeMillis(),
    ): Boolean {
        val storedTrialMs = runCatching {
            (prefs.internal.voiceTrialStartMs as PrefValue<Long>).value
        }.getOrDefault(0L)

        // Either the stored trial start or the onboarding week start can open the trial window.
        val onboardingWeekStartMs = TranscribeStateWriter.minAtOrBefore(prefs, nowMs)

        val onboarding = context.getAppFlowD().value
        val licenseType = LicenseType.fromRawValue(onboarding.selectedPlan)
        // Read here so that any running try-out session blocks the trial below.
        val tryOutActive = TryOutState.isSessionActive()

        // Neither users without a plan nor premium users get the trial, and
        // never while a try-out session is running.
        return licenseType != LicenseType.NONE &&
            licenseType != LicenseType.PREMIUM &&
            (isWithinWeek(storedTrialMs, nowMs) ||
                isWithinWeek(onboardingWeekStartMs, nowMs)) &&
            !tryOutActive
    }

    private fun isWithinWeek(startMs: Long, nowMs: Long): Boolean {
        // 0 means no start was recorded, so it never opens the window.
        if (startMs == 0L) return false
        val elapsed = nowMs - startMs
        // 604,800,000 ms is 7 days. A start later than nowMs makes elapsed negative, which is
        // rejected.
        return elapsed in 0 until 604_800_000L
    }
}
