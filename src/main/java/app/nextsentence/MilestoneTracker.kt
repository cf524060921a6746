/*
 * Tracks token usage in milestones of 100,000 inside a private preference file. recordTokenUsage
 * is the entry point: it reads the live token total, starts tracking once that total reaches
 * 10,000, corrects the target, adds token counts and, when the total reaches the target, reports
 * the milestone to analytics and then starts the next one. getBannerConfig reads the same stored
 * milestone and Remote Config thresholds to decide whether a low-acceptance banner should show.
 * Every method shares the preference keys, so renaming a key in one place breaks the others.
 */
package app.nextsentence

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.signin.OnboardingPrefs
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.backend.TokenData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.app.florisPreferenceModel
import timber.log.Timber

class MilestoneTracker(private val context: Context) {
    /**
     * Holds every milestone key. Each edit block writes its puts together as one batch.
     */
    val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences("next_sentence_milestones", Context.MODE_PRIVATE)
    }
    private val prefs by florisPreferenceModel()

    /**
     * Used here only to read the selected plan for the completion event.
     */
    val blockingPref: OnboardingPrefs by AppResolver.lazyOnboardingPrefs(context)

    /**
     * acceptanceRate here is a fraction from 0 to 1, unlike the percentage sent in the completion
     * event.
     */
    data class BannerDecision(val acceptanceRate: Float, val milestoneNumber: Int, val shouldShow: Boolean)

    /**
     * Returns null until initTracking has run. A disabled flag yields a non-showing decision with
     * zero values.
     */
    fun getBannerConfig(): BannerDecision? {
        if (!sharedPrefs.getBoolean("initialized", false)) return null

        val milestone = loadMilestoneState()

        val shouldCheck = try {
            FirebaseRemoteConfig.getInstance().getBoolean(
                "frc_next_sentence_low_acceptance_banner_enabled"
            )
        } catch (_: Exception) {
            // If the flag cannot be read, the banner check is treated as enabled.
            true
        }

        if (!shouldCheck) {
            return BannerDecision(acceptanceRate = 0f, milestoneNumber = 0, shouldShow = false)
        }

        val minSuggestions = try {
            val raw = FirebaseRemoteConfig.getInstance().getLong(
                "frc_next_sentence_min_suggestions_per_milestone"
            )
            // Zero or negative config values fall back to 100.
            if (raw > 0) raw.toInt() else 100
        } catch (_: Exception) {
            100
        }

        val maxMilestones = try {
            val raw = FirebaseRemoteConfig.getInstance().getLong(
                "frc_next_sentence_max_milestones_before_auto_disable"
            )
            if (raw > 0) raw.toInt() else 5
        } catch (_: Exception) {
            5
        }

        val maxAcceptanceRateForBanner = try {
            val raw = FirebaseRemoteConfig.getInstance().getDouble(
                "frc_next_sentence_max_acceptance_rate_for_banner"
            )
            // Negative values fall back to 0.01. Zero is allowed, which means only a rate of
            // exactly 0 qualifies.
            if (raw >= 0) raw.toFloat() else 0.01f
        } catch (_: Exception) {
            0.01f
        }

        // Example: a target of 300,000 gives milestone 3.
        val milestoneNumber = (milestone.target / 100_000).toInt()
        val acceptanceRate = if (milestone.suggestionsDisplayed > 0) {
            (milestone.suggestionsAccepted.toFloat() / milestone.suggestionsDisplayed)
        } else 0f

        // Defaults to -1, which never equals a real milestone number.
        val lastShownMilestone = sharedPrefs.getInt("last_milestone_banner_shown", -1)

        // Example: milestone 3, max 5, last shown 2, 150 displayed, 1 accepted gives a rate of
        // about 0.0067, which is at most 0.01, so the banner shows. Milestone 1 never qualifies,
        // and neither does a milestone at or above maxMilestones.
        val shouldShow = milestoneNumber >= 2 &&
            milestoneNumber < maxMilestones &&
            milestoneNumber != lastShownMilestone &&
            milestone.suggestionsDisplayed >= minSuggestions &&
            acceptanceRate <= maxAcceptanceRateForBanner

        return BannerDecision(
            acceptanceRate = acceptanceRate,
            milestoneNumber = milestoneNumber,
            shouldShow = shouldShow
        )
    }

    /**
     * Returns (displayed, accepted). Current-milestone counts are used once at least 50
     * suggestions were displayed; otherwise the lifetime totals are used. Example: 30 displayed in
     * this milestone returns the totals instead.
     */
    fun getSuggestionCounts(): Pair<Long, Long> {
        val currentMilestoneDisplayed = sharedPrefs.getLong("suggestions_displayed", 0)
        val currentMilestoneAccepted = sharedPrefs.getLong("suggestions_accepted", 0)

        return if (currentMilestoneDisplayed >= 50) {
            currentMilestoneDisplayed to currentMilestoneAccepted
        } else {
            sharedPrefs.getLong("total_suggestions_displayed", 0) to
                sharedPrefs.getLong("total_suggestions_accepted", 0)
        }
    }

    /**
     * Adds one to any long key, starting from 0 when the key is missing.
     */
    fun incrementCounter(key: String) {
        sharedPrefs.edit { putLong(key, sharedPrefs.getLong(key, 0) + 1) }
    }

    /**
     * Resets every milestone counter and also the lifetime totals and banner count, then marks
     * tracking initialized. Failures are logged, not thrown.
     */
    fun initTracking(currentTotal: Long) {
        try {
            // Rounds up to a multiple of 100,000. Example: 250,000 gives 300,000, and exactly
            // 300,000 stays 300,000.
            val nextTarget = ((currentTotal - 1) / 100_000 + 1) * 100_000
            val timestamp = System.currentTimeMillis()

            sharedPrefs.edit {
                putLong("target", nextTarget)
                putLong("start_date", timestamp)
                putLong("input_tokens", 0)
                putLong("output_tokens", 0)
                putLong("cached_tokens", 0)
                putLong("suggestions_accepted", 0)
                putLong("suggestions_displayed", 0)
                putLong("disable_banner_shown_count", 0)
                putLong("total_suggestions_accepted", 0)
                putLong("total_suggestions_displayed", 0)
                putBoolean("initialized", true)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error initializing tracking")
        }
    }

    /**
     * Moves the target exactly 100,000 past the completed one instead of recomputing it from the
     * total. Lifetime totals and reset_cycle are left unchanged.
     */
    fun startNextMilestone(completedTarget: Long, currentDate: Long) {
        sharedPrefs.edit {
            putLong("target", completedTarget + 100_000)
            putLong("start_date", currentDate)
            putLong("input_tokens", 0)
            putLong("output_tokens", 0)
            putLong("cached_tokens", 0)
            putLong("suggestions_accepted", 0)
            putLong("suggestions_displayed", 0)
        }
    }

    /**
     * Missing keys read as 0. The values are passed by position, so this order must follow
     * MilestoneData's parameter order.
     */
    fun loadMilestoneState(): MilestoneData {
        return MilestoneData(
            sharedPrefs.getLong("target", 0),
            sharedPrefs.getLong("start_date", 0),
            sharedPrefs.getLong("input_tokens", 0),
            sharedPrefs.getLong("output_tokens", 0),
            sharedPrefs.getLong("cached_tokens", 0),
            sharedPrefs.getLong("suggestions_accepted", 0),
            sharedPrefs.getLong("suggestions_displayed", 0)
        )
    }

    fun updateMilestoneTarget(currentTotal: Long) {
        val currentTarget = sharedPrefs.getLong("target", 0)

        var targetKept = currentTarget

        // A target that is not a multiple of 100,000 is rounded again from the total. Example: a
        // total of 123,456 gives 200,000.
        if (currentTarget % 100_000 != 0L) {
            targetKept = ((currentTotal - 1) / 100_000 + 1) * 100_000
            sharedPrefs.edit {
                putLong("target", targetKept)
            }
        }

        // Target is more than one milestone ahead of the total: restart tracking from the total.
        if (targetKept - currentTotal > 100_000) {
            // Example: target 500,000 and total 250,000 leave a gap of 250,000, so the target
            // becomes 300,000, the counters reset and reset_cycle goes up by one. A gap of exactly
            // 100,000 does not reset.
            sharedPrefs.edit {
                putLong("target", ((currentTotal - 1) / 100_000 + 1) * 100_000)
                putLong("start_date", System.currentTimeMillis())
                putLong("input_tokens", 0)
                putLong("output_tokens", 0)
                putLong("cached_tokens", 0)
                putLong("suggestions_accepted", 0)
                putLong("suggestions_displayed", 0)
                putLong("reset_cycle", sharedPrefs.getLong("reset_cycle", 0) + 1)
            }
        }
    }

    /**
     * Adds this response's tokens to the running totals of the current milestone.
     */
    fun addTokenUsage(input: Long, output: Long, cached: Long) {
        sharedPrefs.edit {
            putLong("input_tokens", sharedPrefs.getLong("input_tokens", 0) + input)
            putLong("output_tokens", sharedPrefs.getLong("output_tokens", 0) + output)
            putLong("cached_tokens", sharedPrefs.getLong("cached_tokens", 0) + cached)
        }
    }

    fun reportMilestoneCompleted(milestone: MilestoneData, completionDate: Long, currentTotal: Long) {
        val timeElapsed = completionDate - milestone.startDate
        // Integer division keeps whole hours, and days are derived from those hours. Example:
        // 90,000,000 ms gives 25 hours and about 1.04 days.
        val timeElapsedHours = timeElapsed / 3_600_000
        val timeElapsedDays = timeElapsedHours.toFloat() / 24
        val milestoneNumber = (milestone.target / 100_000).toInt()

        // Sent as a percentage, for example 3 accepted out of 200 gives 1.5.
        val acceptanceRate = if (milestone.suggestionsDisplayed > 0) {
            (milestone.suggestionsAccepted.toFloat() / milestone.suggestionsDisplayed * 100)
        } else 0f

        // Cached tokens count one tenth, with integer division, so 25 cached tokens add 2.
        val totalTokensWithWeight = milestone.inputTokens + milestone.outputTokens + (milestone.cachedTokens / 10)
        val plan = blockingPref.getSelectedPlan()
        // Falls back to "unknown" when no user is signed in.
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: "unknown"
        val resetCycle = sharedPrefs.getLong("reset_cycle", 0)

        AnalyticsFacade.trackEvent(
            "next_sentence_token_milestone_completed",
            linkedMapOf(
                "milestone_number" to milestoneNumber,
                "milestone_days_taken" to timeElapsedDays,
                "milestone_time_taken_in_hours" to timeElapsedHours,
                "total_input_tokens" to milestone.inputTokens,
                "total_output_tokens" to milestone.outputTokens,
                "total_cached_tokens" to milestone.cachedTokens,
                "milestone_total_tokens" to totalTokensWithWeight,
                "milestone_start_date" to milestone.startDate,
                "milestone_completion_date" to completionDate,
                "suggestions_displayed" to milestone.suggestionsDisplayed,
                "suggestions_accepted" to milestone.suggestionsAccepted,
                "acceptance_rate_percent" to acceptanceRate,
                "user_plan" to plan,
                "user_id" to userId,
                "user_total_live_tokens" to currentTotal,
                "reset_cycle" to resetCycle,
            )
        )
    }

    companion object

    /**
     * The order matters: initialize, correct the target, add usage, then check completion. This
     * way the report includes this call's tokens, and a null tokenData changes nothing.
     */
    fun recordTokenUsage(tokenData: TokenData?) {
        if (tokenData == null) return

        // Token strings that are not numbers count as 0.
        val input = tokenData.inputTokens.toLongOrNull() ?: 0L
        val output = tokenData.outputTokens.toLongOrNull() ?: 0L
        val cached = tokenData.cachedTokens.toLongOrNull() ?: 0L

        try {
            val user = prefs.user.nextSentenceLiveTokensUsed
            val tokensRemaining = user.get()

            // Tracking starts only once the live total reaches 10,000.
            if (!sharedPrefs.getBoolean("initialized", false) && tokensRemaining >= 10_000) {
                initTracking(tokensRemaining)
            }

            if (sharedPrefs.getBoolean("initialized", false)) {
                updateMilestoneTarget(tokensRemaining)
                addTokenUsage(input, output, cached)

                val target = sharedPrefs.getLong("target", 0)
                // Reaching or passing the target completes one milestone per call. The report runs
                // before startNextMilestone so that it sees the completed counters.
                if (tokensRemaining >= target) {
                    try {
                        val compData = loadMilestoneState()
                        val currentDate = System.currentTimeMillis()
                        reportMilestoneCompleted(compData, currentDate, tokensRemaining)
                        startNextMilestone(compData.target, currentDate)
                    } catch (e: Exception) {
                        Timber.e(e, "Error completing milestone")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error updating milestone progress")
        }
    }
}
