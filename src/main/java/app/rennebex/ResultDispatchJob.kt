/*
 * Logs a transcription success and passes text to onResult, if set, only when gen still equals the
 * controller's current voice generation.
 */
package app.rennebex

fun ResultDispatchJob(
    gen: Int,
    focus: FocusController,
    skippedSilent: Boolean,
    text: String,
    durationSec: Int,
    onResult: ((String) -> Unit)?
) {
    // Results of an older recording are dropped.
    if (gen == FocusController.getVoiceGen(focus)) {
        RenneBexAnalytics.logVoiceTranscribeSuccess(durationSec, text, skippedSilent)
        onResult?.invoke(text)
    }
}
