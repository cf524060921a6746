/*
 * Refreshes the view model whenever a broadcast arrives, whatever its action.
 */
package app.voice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Forwards every received broadcast to [VoiceRecordingViewModel.refresh]. */
class RefreshReceiver(
    private val viewModel: VoiceRecordingViewModel,
) : BroadcastReceiver() {
    /**
     * Ignores the context and the intent, so every broadcast causes the same refresh.
     */
    override fun onReceive(context: Context, intent: Intent) {
        viewModel.refresh()
    }
}
