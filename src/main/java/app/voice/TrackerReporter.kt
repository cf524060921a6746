package app.voice

/**
 * Suspend function runner for reporting verdicts.
 */
class TrackerReporter(
    private val p: ExperimentTracker,
    private val trigger: String,
) {
    suspend fun run() {
        // Every failure is logged and swallowed, so none reaches the caller's coroutine.
        try {
            VoiceRejectTracker.reportVerdict(p, trigger)
        } catch (e: Throwable) {
            val logger = Kc.e_2.a
            logger.r("VoiceReject")
            logger.f(e, "tracker error swallowed")
        }
    }
}
