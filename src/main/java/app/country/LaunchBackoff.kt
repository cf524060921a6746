package app.country

import android.content.SharedPreferences

/**
 * Decides from values stored in [SharedPreferences] whether a launch attempt for a uid should run.
 */
object LaunchBackoff {
    /**
     * Returns false if a region state is already stored for [uid], or if [uid]'s launch is parked
     * and its next attempt time lies within the capped backoff wait after [now].
     */
    fun shouldAttemptLaunch(
        prefs: SharedPreferences,
        uid: String,
        now: Long,
    ): Boolean {
        // A region state already stored for this uid needs no further attempt.
        val storedUid = prefs.getString("region_stored_uid", null)
        // Both the matching uid and the state key are needed; a state stored for another uid does
        // not block.
        val regionActionTaken = storedUid == uid && prefs.contains("region_state")
        if (regionActionTaken) return false

        // Only a parked uid is subject to backoff.
        val parkedUid = prefs.getString("launch_parked_uid", null)
        if (parkedUid != uid) return true

        // A missing time reads as 0, so it has passed for any non-negative now.
        val nextAttemptAt = prefs.getLong("launch_next_attempt_at", 0L)
        // The next attempt time has passed.
        if (nextAttemptAt <= now) return true

        val failures = prefs.getInt("launch_consecutive_failures", 0)
        // One hour doubled per failure (at most five doublings), capped at one day.
        val waitMs = (3_600_000L shl failures.coerceIn(0, 5)).coerceAtMost(86_400_000L)
        // For example, 3 failures wait 8 h, and 5 or more give 32 h, capped to 24 h. A time beyond
        // now plus the wait allows the attempt.
        val withinWindow = nextAttemptAt <= now + waitMs
        return !withinWindow
    }
}
