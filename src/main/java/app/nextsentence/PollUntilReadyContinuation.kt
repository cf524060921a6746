package app.nextsentence

import app.voice.VoiceRecordingViewModel
import kotlinx.coroutines.delay

/**
 * Never returns if the window never shows, so the caller bounds it with a timeout.
 */
internal suspend fun pollUntilReadyContinuation() {
    // Wait until the keyboard window is shown, polling every 500 ms.
    while (!VoiceRecordingViewModel.isKeyboardWindowShown()) {
        delay(500L)
    }
}
