package app.voice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** One-shot receiver: unregisters itself on its first broadcast. */
internal class OneShotReceiver(
    private val app: Context
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Unregistering an already unregistered receiver throws, so a repeat delivery is ignored
        // rather than crashing.
        runCatching { app.unregisterReceiver(this) }
        VoiceSession.unlockReceiver = null
        // The held notice shows only while the keyboard window is up, as everywhere else.
        if (VoiceRecordingViewModel.keyboardWindowShown) {
            resumeHeldTranscriptIfReady(app)
        }
    }
}
