/*
 * Handles a finished voice transcript. It replaces the editor's selection with the text, stores
 * the transcript and clears the listening flag. The smartbar's voice-typing retry preference then
 * decides the next step: show the retry option, or return the keyboard to text mode.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.ime.ImeUiMode
import editor.KeyboardTextEditor as EditorInstance
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlin.Lazy

class VoiceTextRetryHandler(
    private val editor: Lazy<*>,
    private val transcript: MutableState<Any?>,
    private val listening: MutableState<Any?>,
    private val preferences: CachedPreferenceModel<AppPrefs>,
    private val showRetry: MutableState<Any?>,
    private val keyboard: Lazy<*>
) : (String) -> Unit {
    override fun invoke(text: String) {
        (editor.value as EditorInstance).replaceSelectedText(
        text
    )
        transcript.value = text
        listening.value = false
        val prefs by preferences
        // The preference is read anew on each call, so changing the toggle takes effect at the
        // next transcript without rebuilding this handler.
        val voiceTypingRetryEnabled = prefs.smartbar.voiceTypingRetryEnableToggle.get()
        if (voiceTypingRetryEnabled) {
            showRetry.value = true
        } else {
            (keyboard.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
        }
    }
}
