package app.rennebex

import android.os.PowerManager
import androidx.compose.runtime.State
import app.voice.VoiceLanguages
import app.voice.VoiceRecordingViewModel
import kotlinx.coroutines.delay

// polls during the REC phase and stops the voice recording with the saved
// language once it has run 120 seconds or the screen is off.
internal suspend fun recordingLanguageAction(
    phase: RestrictionKind,
    vm: VoiceRecordingViewModel,
    powerManager: PowerManager?,
    voice: VoiceScreenState,
    savedLang: State<String>,
) {
    if (phase != RestrictionKind.REC) return
    // the first check happens 500 ms after entering REC.
    delay(500)
    while (true) {
        // with a null powerManager the screen-off check never matches, so only the 120 second
        // limit applies.
        if (vm.isRecording() && (vm.elapsedSeconds >= 120 || powerManager?.isInteractive == false)) {
            voice.stopVoice.invoke(VoiceLanguages.normalizeLanguageCode(savedLang.value))
            // returns right after stopping, so stopVoice is called at most once per run. otherwise
            // the loop only ends when it is cancelled.
            return
        }
        delay(500)
    }
}
