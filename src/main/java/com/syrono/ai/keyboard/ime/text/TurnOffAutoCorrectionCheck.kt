/*
 * Runs the auto-correction banner decision on Dispatchers.Default and suspends the caller until
 * updateTurnOffAutoCorrection has written the state.
 */
package com.syrono.ai.keyboard.ime.text

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.fleskiLib.KeyboardSuggestionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkTurnOffAutoCorrection(
    canShowTurnOffAutoCorrection: MutableState<Boolean>,
    keyboardSuggestionRepository: Lazy<KeyboardSuggestionRepository>
) {
    // Moves the preference reads and arithmetic off the calling dispatcher.
    withContext(Dispatchers.Default) {
        updateTurnOffAutoCorrection(canShowTurnOffAutoCorrection, keyboardSuggestionRepository)
    }
}
