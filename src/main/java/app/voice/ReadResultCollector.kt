package app.voice

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal class ReadResultCollector(
    private val viewModel: VoiceRecordingViewModel,
    private val read: Deferred<String?>,
) {
    suspend fun collect() {
        // A failed or cancelled read is treated as no transcript (null) rather than thrown.
        val transcript = runCatching { read.await() }.getOrNull()
        currentCoroutineContext().ensureActive()
        // Only apply the result if this read is still the one the view model is waiting on.
        if (viewModel.screenJob === read) {
            viewModel.setRecordingScreen(transcript)
        }
    }
}
