package app.voice

import android.content.Context

/**
 * Suspend function runner for input movement logging.
 */
class InputMovedLogger(
    private val text: String,
    private val context: Context,
    private val keptFor: VoiceField,
    private val heldUi: () -> Unit,
) {
    suspend fun run() {
        // Blank text is neither reported nor resumed. Only the held UI is dismissed.
        if (text.isNotBlank()) {
            deliverHeldTranscript(context, text, "input_moved", keptFor)
            // Resume only while the keyboard window is shown. Otherwise the loss is just reported.
            if (VoiceRecordingViewModel.keyboardWindowShown) {
                resumeHeldTranscriptIfReady(context)
            }
        }
        // dismiss the held UI regardless of the text
        heldUi()
    }
}
