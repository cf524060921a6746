/*
 * Waits three seconds, then switches the keyboard's active UI mode back to text input.
 */
package com.syrono.ai.keyboard.ime.voice_input

import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import kotlinx.coroutines.delay

suspend fun VoiceInputLayoutErrorComponentReset(keyboardManager: Lazy<KeyboardManager>) {
    delay(3000)

    keyboardManager.value.activeState.imeUiMode = ImeUiMode.TEXT
}
