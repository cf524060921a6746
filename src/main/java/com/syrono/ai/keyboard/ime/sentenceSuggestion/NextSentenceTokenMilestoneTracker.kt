/*
 * Keeps per-milestone token and suggestion counters in a private preferences file, where
 * milestones step in blocks of 100,000 tokens, and turns them into analytics events and banner
 * decisions. initializeTracking must run first: it sets the first target, zeroes every counter and
 * sets the initialized flag that getLatestBannerDecision requires. Token and suggestion calls then
 * add to the current milestone, and startNextMilestone moves the target on while keeping the
 * all-milestone totals. getLatestBannerDecision mixes these stored counters with remote config
 * thresholds, and markLowUsageMilestoneReached records a shown banner so the same milestone is not
 * offered twice.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

import android.content.Context
import android.content.SharedPreferences
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.usecases.AuthManager
import com.syrono.ai.keyboard.blockingPref
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

/**
 * Tracks next-sentence token usage in milestones of 100,000 tokens and decides
 * when a low-acceptance or auto-disable banner should be shown.
 */
class NextSentenceTokenMilestoneTracker(private val context: Context) {

    /**
     * Every key this class reads or writes lives in this one "milestone_prefs" file, opened on
     * first use.
     */
    val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences("milestone_prefs", Context.MODE_PRIVATE)
    }

    private val prefs by florisPreferenceModel()

    /**
     * Read only by trackMilestoneCompletion, for the user's selected plan.
     */
    internal val blockingPref by context.blockingPref()

    /**
     * Snapshot of the current milestone built by getCurrentMilestoneData; target is the token
     * count that ends the milestone, so target 300000 is milestone 3.
     */
    data class MilestoneData(
        val target: Long,
        val startDate: Long,
        val inputTokens: Long,
        val outputTokens: Long,
        val cachedTokens: Long,
        val suggestionsAccepted: Long,
        val suggestionsDisplayed: Long
    )
    
    /**
     * The new target is the old target plus 100,000, so 300000 becomes 400000 however far usage
     * has run. Only per-milestone counters are reset; totals, banner count, flags and
     * last_milestone_banner_shown keep their values.
     */
    fun startNextMilestone(currentTarget: Long, startDate: Long) {
        val editor = sharedPrefs.edit()
        editor.putLong("target", currentTarget + 100000)
        editor.putLong("start_date", startDate)
        editor.putLong("input_tokens", 0L)
        editor.putLong("output_tokens", 0L)
        editor.putLong("cached_tokens", 0L)
        editor.putLong("suggestions_accepted", 0L)
        editor.putLong("suggestions_displayed", 0L)
        editor.apply()
    }
    fun trackMilestoneCompletion(milestoneData: MilestoneData, completionTime: Long, totalUsersTokens: Long) {
        // Days are derived from whole hours
        val days = ((completionTime - milestoneData.startDate) / (60 * 60 * 1000)).toFloat() / 24
        // Integer division drops partial hours, so 2 h 59 min reports 2.
        val timeTakeInHours = (completionTime - milestoneData.startDate) / (60 * 60 * 1000)
        // Integer division: target 300000 gives milestone 3.
        val milestoneNumber = (milestoneData.target / 100000).toInt()
        // A percentage here, e.g. 3 accepted of 200 displayed gives 1.5; with nothing displayed it
        // is 0 instead of dividing by zero.
        val acceptanceRate = if (milestoneData.suggestionsDisplayed > 0) {
            (milestoneData.suggestionsAccepted.toFloat() / milestoneData.suggestionsDisplayed.toFloat()) * 100
        } else 0f
            
        // milestone_total_tokens counts cached tokens at a tenth with integer division: 1000
        // input, 500 output and 2000 cached give 1700.
        Analytics.track("next_sentence_token_milestone_completed", mutableMapOf(
            "milestone_number" to milestoneNumber,
            "milestone_days_taken" to days,
            "milestone_time_taken_in_hours" to timeTakeInHours,
            "total_input_tokens" to milestoneData.inputTokens,
            "total_output_tokens" to milestoneData.outputTokens,
            "total_cached_tokens" to milestoneData.cachedTokens,
            "milestone_total_tokens" to (milestoneData.inputTokens + milestoneData.outputTokens + (milestoneData.cachedTokens / 10)),
            "milestone_start_date" to milestoneData.startDate,
            "milestone_completion_date" to completionTime,
            "suggestions_displayed" to milestoneData.suggestionsDisplayed,
            "suggestions_accepted" to milestoneData.suggestionsAccepted,
            "acceptance_rate_percent" to acceptanceRate,
            "user_plan" to blockingPref.getSelectedPlan(),
            "user_id" to (AuthManager.userID ?: "unknown"),
            "user_total_live_tokens" to totalUsersTokens,

            ))
    }
    /**
     * Each count is read, summed and written back; apply updates the in-memory values at once, so
     * a following call adds to the new sums.
     */
    fun addTokensToMilestone(inputTokens: Long, outputTokens: Long, cachedTokens: Long) {
        val editor = sharedPrefs.edit()
        editor.putLong("input_tokens", sharedPrefs.getLong("input_tokens", 0) + inputTokens)
        editor.putLong("output_tokens", sharedPrefs.getLong("output_tokens", 0) + outputTokens)
        editor.putLong("cached_tokens", sharedPrefs.getLong("cached_tokens", 0) + cachedTokens)
        editor.apply()
    }

    /**
     * Keys not yet written read as 0, so before initializeTracking the target and milestone number
     * are 0.
     */
    fun getCurrentMilestoneData(): MilestoneData {
        return MilestoneData(
            target = sharedPrefs.getLong("target", 0L),
            startDate = sharedPrefs.getLong("start_date", 0L),
            inputTokens = sharedPrefs.getLong("input_tokens", 0L),
            outputTokens = sharedPrefs.getLong("output_tokens", 0L),
            cachedTokens = sharedPrefs.getLong("cached_tokens", 0L),
            suggestionsAccepted = sharedPrefs.getLong("suggestions_accepted", 0L),
            suggestionsDisplayed = sharedPrefs.getLong("suggestions_displayed", 0L)
        )
    }

    /**
     * Increment suggestion counters
     */
    fun incrementCounter(counterType: String) {
        // counterType is used as the raw preference key, so any string starts or bumps that key; a
        // missing key becomes 1.
        val editor = sharedPrefs.edit()
        val currentValue = sharedPrefs.getLong(counterType, 0L)
        editor.putLong(counterType, currentValue + 1)
        editor.apply()
    }
    
    fun incrementSuggestionsDisplayed() = incrementCounter("suggestions_displayed")

    fun incrementTotalSuggestionsDisplayed() = incrementCounter("total_suggestions_displayed")

    fun getTotalSuggestionsDisplayed(): Long = sharedPrefs.getLong("total_suggestions_displayed", 0L)

    fun getTotalSuggestionsAccepted(): Long = sharedPrefs.getLong("total_suggestions_accepted", 0L)

    fun getBannerShownCount(): Long = sharedPrefs.getLong("disable_banner_shown_count", 0L)

    fun isTrackingInitialized(): Boolean = sharedPrefs.getBoolean("initialized", false)

    fun getCurrentTarget(): Long = sharedPrefs.getLong("target", 0L)

    fun setCurrentTarget(target: Long) {
        sharedPrefs.edit().putLong("target", target).apply()
    }

    /** The low-usage banner was shown for this milestone: getLatestBannerDecision skips it from now on. */
    fun markLowUsageMilestoneReached() {
        // Stores the milestone number of the current target, the same number
        // getLatestBannerDecision compares against.
        val milestoneNumber = (getCurrentTarget() / 100000).toInt()
        sharedPrefs.edit()
            .putInt("last_milestone_banner_shown", milestoneNumber)
            .putLong("disable_banner_shown_count", getBannerShownCount() + 1)
            .apply()
    }

    fun initializeTracking(initialTokens: Long) {
        try {
            // Rounds up to a multiple of 100,000: 250000 tokens gives 3 and a target of 300000;
            // exactly 300000 also gives 300000; 0 gives (−1/100000)+1 = 1, so 100000.
            val baseMilestone = ((initialTokens - 1) / 100000) + 1
            val nextMilestone = baseMilestone * 100000
            val currentTime = System.currentTimeMillis()
            
            val editor = sharedPrefs.edit()
            editor.putLong("target", nextMilestone)
            editor.putLong("start_date", currentTime)
            editor.putLong("input_tokens", 0L)
            editor.putLong("output_tokens", 0L)
            editor.putLong("cached_tokens", 0L)
            editor.putLong("suggestions_accepted", 0L)
            editor.putLong("suggestions_displayed", 0L)
            // Unlike startNextMilestone, this also zeroes the all-milestone totals and banner
            // count and clears the auto-disable flag; last_milestone_banner_shown is not cleared.
            editor.putLong("disable_banner_shown_count", 0L)
            editor.putLong("total_suggestions_accepted", 0L)
            editor.putLong("total_suggestions_displayed", 0L)
            editor.putBoolean("auto_disable_banner_shown", false)
            editor.putBoolean("initialized", true)
            editor.apply()
        } catch (e: Exception) {
            // Errors are only logged, so the initialized flag keeps its previous value.
            Timber.e(e, "Error initializing tracking")
        }
    }

    fun getLatestBannerDecision(): BannerDecision? {
        // null tells the caller tracking has not started, unlike a non-null decision with
        // shouldShow false.
        if (!sharedPrefs.getBoolean("initialized", false)) return null
        
        val currentData = getCurrentMilestoneData()
        
        // If remote config cannot be read, the banner counts as enabled.
        val isBannerEnabled = try { FirebaseRemoteConfig.getInstance().getBoolean("frc_next_sentence_low_acceptance_banner_enabled") } catch (e: Exception) { true }
        // Turning the banner off also turns off auto-disable, since this decision has
        // shouldAutoDisable false.
        if (!isBannerEnabled) return BannerDecision(
            shouldShow = false, shouldAutoDisable = false, shouldShowAutoDisableBanner = false,
            milestoneNumber = 0, acceptanceRate = 0f, bannerType = BannerType.LOW_ACCEPTANCE
        )
        
        // Remote config values, falling back to defaults
        val minSuggestions = try { 
            // A zero or negative value, as an unset key returns, falls back to 100.
            FirebaseRemoteConfig.getInstance()
                .getLong("frc_next_sentence_min_suggestions_per_milestone")
                .takeIf { it > 0 }?.toInt() ?: 100
        } catch (e: Exception) { 100 }
        
        val maxMilestones = try { 
            FirebaseRemoteConfig.getInstance()
                .getLong("frc_next_sentence_max_milestones_before_auto_disable")
                .takeIf { it > 0 }?.toInt() ?: 5
        } catch (e: Exception) { 5 }
        
        // Only a negative value falls back; 0.0 is kept, so then only a rate of exactly 0
        // qualifies. The value is a fraction, so the default 0.01 means 1%.
        val minAcceptanceRate = try { 
            FirebaseRemoteConfig.getInstance()
                .getDouble("frc_next_sentence_max_acceptance_rate_for_banner")
                .takeIf { it >= 0.0 }?.toFloat() ?: 0.01f
        } catch (e: Exception) { 0.01f }
        
        val currentMilestoneNumber = (currentData.target / 100000).toInt()
        // A fraction from 0 to 1, not the percentage sent to analytics, so it matches the scale of
        // minAcceptanceRate.
        val acceptanceRate = if (currentData.suggestionsDisplayed > 0) {
            currentData.suggestionsAccepted.toFloat() / currentData.suggestionsDisplayed.toFloat()
        } else 0f
        
        // Totals across all milestones
        val totalAccepted = sharedPrefs.getLong("total_suggestions_accepted", 0L)
        val totalDisplayed = sharedPrefs.getLong("total_suggestions_displayed", 0L)
        
        // Check if low acceptance banner should be shown
        val lastMilestoneShown = sharedPrefs.getInt("last_milestone_banner_shown", -1)
        val autoDisableBannerShown = sharedPrefs.getBoolean("auto_disable_banner_shown", false)
        
        // With maxMilestones 5, only milestones 2, 3 and 4 qualify. E.g. at milestone 3 with 150
        // displayed and 1 accepted the rate is 0.0067 ≤ 0.01, so the banner shows unless milestone
        // 3 was already marked.
        val shouldShowLowAcceptanceBanner = (currentMilestoneNumber in 2..<maxMilestones) && 
                                          (currentMilestoneNumber != lastMilestoneShown) && 
                                          (currentData.suggestionsDisplayed >= minSuggestions) && 
                                          (acceptanceRate <= minAcceptanceRate)
        
        // Check if auto-disable should trigger
        val shouldCheckAutoDisable = currentMilestoneNumber >= maxMilestones
        // From maxMilestones on, the decision uses totals across all milestones: 1000 displayed
        // and 5 accepted gives 0.005, which triggers auto-disable. The result is recomputed on
        // each call and not stored here.
        val shouldAutoDisable = shouldCheckAutoDisable && run {
            val overallAcceptanceRate = if (totalDisplayed > 0) totalAccepted.toFloat() / totalDisplayed.toFloat() else 0f
            (overallAcceptanceRate <= minAcceptanceRate) && (totalDisplayed >= minSuggestions)
        }
        
        // Create final auto-disable banner if auto-disable occurred but banner hasn't been shown yet
        val shouldShowAutoDisableBanner = shouldAutoDisable && !autoDisableBannerShown
        
        // Show the appropriate banner decision
        return BannerDecision(
            shouldShow = shouldShowLowAcceptanceBanner || shouldShowAutoDisableBanner,
            shouldAutoDisable = shouldAutoDisable,
            shouldShowAutoDisableBanner = shouldShowAutoDisableBanner,
            milestoneNumber = currentMilestoneNumber,
            acceptanceRate = acceptanceRate,
            bannerType = if (shouldShowAutoDisableBanner) BannerType.AUTO_DISABLE else BannerType.LOW_ACCEPTANCE
        )
    }
    
    /**
     * When both banners qualify, bannerType is AUTO_DISABLE; acceptanceRate is always the current
     * milestone's fraction, even though auto-disable is judged on the totals.
     */
    data class BannerDecision(
        val shouldShow: Boolean,
        val shouldAutoDisable: Boolean,
        val shouldShowAutoDisableBanner: Boolean,
        val milestoneNumber: Int,
        val acceptanceRate: Float,
        val bannerType: BannerType
    )

    /**
     * The banner kind getLatestBannerDecision chooses; LOW_ACCEPTANCE is also the type when
     * nothing is shown.
     */
    enum class BannerType {
        LOW_ACCEPTANCE,
        AUTO_DISABLE
    }
}
