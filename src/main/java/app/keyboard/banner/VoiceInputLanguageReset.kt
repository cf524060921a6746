/*
 * Collapses the voice language picker whenever voice input becomes disabled, including on first
 * composition if it starts disabled.
 */
package app.keyboard.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.voice.LanguagePickerState

@Composable
private fun VoiceInputLanguageReset(
    isVoiceInputEnabled: Boolean,
    voiceLanguagePickerState: LanguagePickerState,
) {
    LaunchedEffect(isVoiceInputEnabled) {
        if (!isVoiceInputEnabled) {
            voiceLanguagePickerState.collapse()
        }
    }
}
