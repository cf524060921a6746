package app.voice

import kotlinx.coroutines.Deferred

/**
 * Suspend function runner for background screen-text updates. Waits for
 * screenRead and, if the clip is still the kept one and no upload is running,
 * stores the read text in the clip's origin.
 */
class ScreenTextUpdater(
    private val viewModel: VoiceRecordingViewModel,
    private val clip: KeptClip,
    private val origin: RecordingOrigin,
    private val screenRead: Deferred<String?>,
) {
    suspend fun run() {
        val text = try {
            screenRead.await()
        } catch (e: Throwable) {
            // read failed — keep the current label
            null
        }

        // Null covers both a failed read and a read that produced no text. In either case the
        // origin keeps its current text.
        if (text == null) return

        // still the kept clip and nothing uploading?
        if (viewModel.keptClip !== clip || viewModel.isUploading()) return

        // A copy rather than a change in place, so the !== identity checks see the clip as
        // replaced.
        val updated = clip.copy(origin = origin.copy(screen = text))
        viewModel.keptClip = updated
        // Only follows along if lastOrigin is still this exact origin, so a newer origin is never
        // overwritten.
        if (viewModel.lastOrigin === origin) viewModel.lastOrigin = updated.origin
    }
}
