package app.spelling

import android.content.Context
import android.os.SystemClock
import app.analytics2.AnalyticsFacade
import app.autocorrect.AutocommitLevel
import app.autocorrect.DictionaryProvider
import app.autocorrect.PredictionManager
import app.backup.TypingMetrics
import app.navigation.AppPrefs
import app.navigation.DatastoreLoadGuard3
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.app.florisPreferenceModel
import timber.log.Timber

/**
 * Adaptive autocorrect-level experiment.
 *
 * Assigns the `control` or `adaptive` arm, keeps a window of corrections and reverts,
 * and moves the [AutocommitLevel] (NORMAL / AGGRESSIVE / CONSERVATIVE) used by
 * [PredictionManager] according to Remote Config thresholds.
 *
 * ### Level-change event
 *
 * Every level transition logs
 * `autocorrect_level_changed { from, to, arm, window_corrections,
 * window_reverts, revert_rate }`.
 */
object AutocorrectAdaptiveLevel {

    private val model: AppPrefs
        get() {
            val model: AppPrefs by florisPreferenceModel()
            return model
        }

    /** Arm applied in this process ("control"/"adaptive"); null or empty until resolved. */
    @Volatile
    private var resolvedArm: String? = null

    /**
     * Whether the current arm has been pushed as an analytics super-property, and the
     * analytics instance ([AnalyticsFacade.distinctId]) it was registered with. [applyArm]
     * registers again when the arm changed or the instance was swapped.
     */
    @Volatile private var superPropertyRegistered: Boolean = false
    /**
     * Compared by identity with AnalyticsFacade.distinctId, so a new instance forces registration again.
     */
    @Volatile private var registeredWith: Any? = null

    // Guards the persisted window and the in-memory run counters.
    private val windowLock = Any()
    private var runCorrections: Int = 0
    private var runReverts: Int = 0

    // Limits how often ensureApplied() re-applies.
    private val ensureBackoff = RetryBackoff()

    /**
     * Returns "" when the Remote Config flag is off or cannot be read, and the stored arm
     * otherwise.
     */
    fun resolveArm(forceEnable: Boolean): String {
        val enabled = try {
            FirebaseRemoteConfig.getInstance().getBoolean("frc_autocorrect_adaptive_experiment")
        } catch (_: Exception) {
            false
        }
        if (!enabled) return ""

        val armPref = model.suggestion.adaptiveArm
        val persisted = armPref.get()
        // Without forceEnable an unassigned user stays "", so apply() never assigns an arm.
        if (persisted.isNotEmpty() || !forceEnable) return persisted

        // Only assign an arm once the arm pref is ready.
        if (!DatastoreLoadGuard3.isReadyFor(armPref)) return ""

        // Each arm is picked with probability 1/2 and persisted, so the choice holds across
        // restarts.
        val assigned = if ((0..1).random() == 0) "control" else "adaptive"
        armPref.set(assigned, requestSync = true)
        superPropertyRegistered = false  // newly-assigned arm must re-register
        AnalyticsFacade.trackEvent("autocorrect_adaptive_assigned", mapOf("arm" to assigned))
        return assigned
    }

    fun apply(context: Context) {
        try {
            val arm = resolveArm(forceEnable = false)
            // Control and unassigned users always run at NORMAL; only the adaptive arm reads the
            // stored level.
            val level = if (arm == "adaptive") currentLevel() else AutocommitLevel.NORMAL
            val prediction = DictionaryProvider.getInstance(context)
            // While the `gentle` pack is live, NORMAL is lowered to CONSERVATIVE.
            val padAdjustedLevel = if (
                level == AutocommitLevel.NORMAL &&
                prediction.isEngineLoaded() &&
                prediction.getPackBehavior() == "gentle"
            ) AutocommitLevel.CONSERVATIVE else level
            prediction.setAutocommitLevel(padAdjustedLevel)
            TypingMetrics.setAutocorrectConfig(prediction.getAutocommitLevel().name, arm)

            applyArm(arm)

            // resolvedArm stays unset until the level pref has loaded, so ensureApplied keeps
            // retrying. An empty arm also leaves it empty, so retries continue.
            if (arm == "adaptive" && !DatastoreLoadGuard3.isReadyFor(model.suggestion.adaptiveLevel)) return
            resolvedArm = arm
        } catch (e: Exception) {
            Timber.w("AutocorrectAdaptiveLevel: ${e.message}")
        }
    }

    fun ensureApplied(context: Context) {
        val backoff = ensureBackoff
        // Re-applies only while the arm is unresolved, and no more often than the backoff allows.
        if (!resolvedArm.isNullOrEmpty() || !backoff.tryAcquire(SystemClock.uptimeMillis())) return
        Timber.d("AutocorrectAdaptiveLevel: ensureApplied re-apply")
        apply(context)
    }

    // Reports the arm as a super-property and user property; an empty arm with a stored assignment is reported as "off".
    private fun applyArm(arm: String) {
        var effectiveArm = arm
        val armPref = model.suggestion.adaptiveArm
        if (effectiveArm.isEmpty()) {
            // Nothing is reported before the pref loads or for a user who was never assigned.
            if (!DatastoreLoadGuard3.isReadyFor(armPref) || armPref.get().isEmpty()) return
            effectiveArm = "off"
        }

        if (superPropertyRegistered && registeredWith === AnalyticsFacade.distinctId) {
            val armReported = model.suggestion.adaptiveArmReported
            val lastRegistered = if (DatastoreLoadGuard3.isReadyFor(armReported)) armReported.get() else ""
            if (lastRegistered == effectiveArm) return
        }

        // With no providers the flag stays false, so a later call tries again.
        if (AnalyticsFacade.hasProviders()) {
            val reported = model.suggestion.adaptiveArmReported
            if (DatastoreLoadGuard3.isReadyFor(reported)) {
                val pref = reported
                // Properties are pushed only when the stored value differs, but registration is
                // marked either way.
                if (pref.get() != effectiveArm) {
                    AnalyticsFacade.setSuperProperty("server_exp-experiment_autocorrect_adaptive", effectiveArm)
                    AnalyticsFacade.setUserProperty("server_exp-experiment_autocorrect_adaptive", effectiveArm)
                    pref.set(effectiveArm, requestSync = true)
                }
                registeredWith = AnalyticsFacade.distinctId
                superPropertyRegistered = true
            }
        }
    }

    /**
     * An empty or unknown stored name falls back to NORMAL.
     */
    fun currentLevel(): AutocommitLevel =
        runCatching { AutocommitLevel.valueOf(model.suggestion.adaptiveLevel.get()) }
            .getOrDefault(AutocommitLevel.NORMAL)

    /**
     * Updates the persisted window and the run counters with [windowRolloverOverride],
     * picks the next level from the Remote Config thresholds, stores and logs a change,
     * and re-applies the level.
     */
    fun adjustLevel(context: Context, windowRolloverOverride: (Int, Int) -> Pair<Int, Int>) {
        val suggestion = model.suggestion
        val windowReady = DatastoreLoadGuard3.isReadyFor(suggestion.adaptiveWindowCorrections, suggestion.adaptiveWindowReverts, suggestion.adaptiveLevel)
        if (!windowReady) return

        val thresholds = try {
            val remote = FirebaseRemoteConfig.getInstance()
            Thresholds(
                /* aggressiveBelow = */ remote.getDouble("frc_autocorrect_adaptive_aggressive_below"),
                /* aggressiveExitAbove = */ remote.getDouble("frc_autocorrect_adaptive_aggressive_exit_above"),
                /* conservativeAbove = */ remote.getDouble("frc_autocorrect_adaptive_conservative_above"),
                /* conservativeExitBelow = */ remote.getDouble("frc_autocorrect_adaptive_conservative_exit_below"),
                /* minCorrectionsForAggressive = */ remote.getLong("frc_autocorrect_adaptive_min_corrections_for_aggressive").coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt(),
                /* minCorrectionsForConservative = */ remote.getLong("frc_autocorrect_adaptive_min_corrections_for_conservative").coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt(),
                /* minCorrectionsToLeaveALevel = */ remote.getLong("frc_autocorrect_adaptive_min_corrections_to_leave").coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt(),
                /* recentRunSize = */ remote.getLong("frc_autocorrect_adaptive_recent_run_size").coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt(),
                /* recentRunRevertsToExit = */ remote.getLong("frc_autocorrect_adaptive_recent_run_reverts_to_exit").coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt(),
            ).also { t ->
                if (!t.isValid) {
                    // The values are still passed through validOrDefault() after this warning.
                    Timber.w("AutocorrectAdaptiveLevel: incoherent FRC thresholds $t, using defaults")
                }
            }.validOrDefault()
        } catch (_: Exception) {
            // Any failure reading Remote Config falls back to the built-in thresholds.
            Thresholds.Companion.defaults()
        }

        // The window, the run counters and the level read are updated under one lock.
        val windowCorrections: Int
        val windowReverts: Int
        synchronized(windowLock) {
            // The same override is applied to the persisted window and to the in-memory run
            // counters.
            val disk = windowRolloverOverride(
                suggestion.adaptiveWindowCorrections.get(),
                suggestion.adaptiveWindowReverts.get(),
            )
            var diskCorrections = disk.first
            var diskReverts = disk.second
            val fresh = windowRolloverOverride(runCorrections, runReverts)
            val c = fresh.first
            val r = fresh.second
            runCorrections = c
            runReverts = r
            // Halve the window once it reaches 400 corrections.
            if (diskCorrections >= 400) {
                diskCorrections /= 2
                diskReverts /= 2
            }
            val currentLevelRaw = currentLevel()
            // Fast revert: while AGGRESSIVE, a recent run with enough reverts replaces the window.
            val fastRevert = currentLevelRaw == AutocommitLevel.AGGRESSIVE &&
                c >= thresholds.minCorrectionsToLeaveALevel &&
                r >= thresholds.recentRunRevertsToExit
            // On a fast revert the recent run alone decides the next level.
            val committedCorrections = if (fastRevert) c else diskCorrections
            val reverts = if (fastRevert) r else diskReverts
            // The run restarts once it reaches the leave threshold, whether or not a fast revert
            // fired.
            if (c >= thresholds.minCorrectionsToLeaveALevel) {
                runCorrections = 0
                runReverts = 0
            }
            // Reverts are capped at corrections, so the revert rate never goes above 100%.
            val committedReverts = if (reverts > committedCorrections) committedCorrections else reverts
            suggestion.adaptiveWindowCorrections.set(committedCorrections, requestSync = true)
            suggestion.adaptiveWindowReverts.set(committedReverts, requestSync = true)
            windowCorrections = committedCorrections
            windowReverts = committedReverts
        }

        // forceEnable assigns an arm here if none is stored yet.
        val arm = resolveArm(forceEnable = true)
        val current = currentLevel()
        val nextLevel = AggressivenessPolicy.nextAggressiveness(current, windowCorrections, windowReverts, thresholds)
        if (nextLevel != current) {
            model.suggestion.adaptiveLevel.set(nextLevel.name, requestSync = true)
            // This is a percentage, for example 12 reverts over 80 corrections gives 15.0; with no
            // corrections it is 0.
            val rate = if (windowCorrections > 0) windowReverts * 100.0 / windowCorrections else 0.0
            AnalyticsFacade.trackEvent(
                "autocorrect_level_changed",
                mapOf(
                    "from" to current.name,
                    "to" to nextLevel.name,
                    "arm" to arm,
                    "window_corrections" to windowCorrections,
                    "window_reverts" to windowReverts,
                    "revert_rate" to rate,
                ),
            )
            Timber.d("AutocorrectAdaptiveLevel: $current -> $nextLevel (rate=$rate over $windowCorrections, arm=$arm)")
        }

        // Re-applying pushes the new level into PredictionManager and reports the arm.
        apply(context)
    }

    /** A kept auto correction: one more correction in the window. */
    fun onSuggestionAccepted(context: Context) =
        adjustLevel(context) { corrections, reverts -> (corrections + 1) to reverts }

    /** An undone auto correction (already counted when it was kept): one more revert in the window. */
    fun onSuggestionDismissed(context: Context) =
        adjustLevel(context) { corrections, reverts -> corrections to (reverts + 1) }

    /**
     * Resets the re-apply backoff used by [ensureApplied].
     */
    fun resetBackoff() { ensureBackoff.reset() }

    /**
     * This has the same effect as resetBackoff().
     */
    fun clearBackoff() { ensureBackoff.reset() }
}
