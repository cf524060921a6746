package app.nextsentence

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks the acceptance-rate milestone and, when due, runs the callback on the main thread. */
internal suspend fun milestoneCheckContinuation(suggester: NextSentenceSuggester) {
    // Any failure is logged here and never reaches the caller.
    try {
        val decision = suggester.milestoneTracker.checkMilestone()
        // A null decision means no milestone is due, so the callback runs only when shouldShow is
        // true.
        if (decision != null && decision.shouldShow) {
            withContext(Dispatchers.Main) {
                invokeCallbackContinuation(suggester)
            }
        }
    } catch (e: Exception) {
        Kc.e_2.a.f(e, "Error checking milestone-based acceptance rate")
    }
}
