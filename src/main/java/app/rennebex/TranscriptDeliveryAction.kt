package app.rennebex

import android.app.KeyguardManager
import android.os.PowerManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// holds the transcript while the screen is off or locked and waits until it
// is usable again, then inserts it. a blank transcript shows the error instead.
internal suspend fun transcriptDeliveryAction(
    pendingTranscript: String?,
    screenPower: PowerManager?,
    keyguard: KeyguardManager?,
    voice: VoiceScreenState,
    transcriptState: MutableState<String?>,
    errorState: MutableState<String?>,
    voiceErrorMsg: String?,
) {
    // a null transcript means nothing is pending. no state is changed.
    val text = pendingTranscript ?: return
    if (VoiceComposables.shouldRetry(screenPower?.isInteractive, keyguard?.isKeyguardLocked)) {
        // waits on the screen change callback when there is one, else polls
        val awaitScreenChange = voice.awaitScreenChange
        // re-checked after every wake, since a callback or a 500 ms poll can return before the
        // screen is usable.
        while (VoiceComposables.shouldRetry(screenPower?.isInteractive, keyguard?.isKeyguardLocked)) {
            if (awaitScreenChange != null) awaitScreenChange() else delay(500)
        }
        // short pause once the screen is usable
        delay(600)
    }
    // cleared before the text is inserted or the error is shown, so the pending transcript is
    // handled once.
    transcriptState.value = null
    if (text.isBlank()) errorState.value = voiceErrorMsg else voice.insertText.invoke(text)
}
