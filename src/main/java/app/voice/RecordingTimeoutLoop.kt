package app.voice

import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * The per-recording hard-stop watchdog: once a second, adds to the recorded
 * seconds while actively recording and not paused, and cancels the recording
 * (`hard_stop`) once it reaches 150 seconds. Exits as soon as recording ends.
 */
internal class RecordingTimeoutLoop(
    private val viewModel: VoiceRecordingViewModel,
) {
    suspend fun run() {
        // While paused, the inner loop breaks and this loop keeps polling once a second until
        // recording ends.
        while (viewModel.isRecording()) {
            delay(1000L)
            while (viewModel.isRecording()) {
                // Seconds are not counted while the clip is paused.
                if (viewModel.pausedAtMs != 0L) break
                viewModel.elapsedSeconds = viewModel.elapsedSeconds + 1
                // 150 one-second ticks is about two and a half minutes of unpaused recording.
                if (viewModel.elapsedSeconds >= 150) {
                    Timber.tag("VoiceLifecycle").w("hard stop at ${viewModel.elapsedSeconds}s: nothing else stopped this recording")
                    viewModel.cancelListening("hard_stop")
                    return
                }
                // Rechecked so a recording stopped during this tick exits without another second's
                // wait.
                if (!viewModel.isRecording()) return
                delay(1000L)
            }
        }
    }
}
