package app.rennebex

import androidx.compose.runtime.MutableState
import app.voice.VoiceRecordingViewModel

// clears the starting flag once recording is running.
internal fun startingResetAction(vm: VoiceRecordingViewModel, starting: MutableState<Boolean>) {
    // this only clears the flag. while not recording it keeps its current value.
    if (vm.isRecording()) starting.value = false
}
