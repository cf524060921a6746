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
        SettingsObserverHolder.unlockReceiver = null
        if (SettingsObserverHolder.shouldResumeAfterUnlock()) {
            resumeAfterUnlock(app)
        }
    }
}
