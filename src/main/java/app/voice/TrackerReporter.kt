/*
 * Reports one verdict through VoiceRejectTracker.reportVerdict and logs any thrown error under the
 * VoiceReject tag instead of propagating it.
 */
package app.voice

import timber.log.Timber

/**
 * Suspend function runner for reporting verdicts.
 */
class TrackerReporter(
    private val tracker: ExperimentTracker,
    private val trigger: String,
) {
    suspend fun run() {
        try {
            VoiceRejectTracker.reportVerdict(tracker, trigger)
        } catch (e: Throwable) {
            Timber.tag("VoiceReject")
            Timber.e(e, "tracker error swallowed")
        }
    }
}
