/*
 * Starts voice capture from the keyboard. It switches the UI into voice mode, logs an analytics
 * event, asks the view model to listen and marks recording on. If starting throws, it falls back
 * to text mode.
 */
package com.syrono.ai.keyboard.ime.voice_input

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.ImeUiSubType
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager

@Suppress("DuplicatedCode", "UNCHECKED_CAST")
internal fun startVoiceListening(
    keyboardManager: Lazy<KeyboardManager>,
    viewmodel: VoiceInputViewmodel,
    context: Context,
    isRecording: MutableState<Boolean>,
) {
    keyboardManager.value.also { man ->
        if (man.activeState.imeUiMode != ImeUiMode.COMMON) {
            man.activeState.imeUiMode = ImeUiMode.COMMON
            man.activeSubState = ImeUiSubType.VOICE
        }
    }
    Analytics.track("clicked_whisper_voice_transcribe", null)

    try {
        viewmodel.startListening(context)
        // This is reached only after startListening returns, so any throw leaves the recording
        // flag false.
        isRecording.value = true
    } catch (exception: Throwable) {
        keyboardManager.value.activeState.imeUiMode = ImeUiMode.TEXT
    }
}
