/*
 * Starts checkTurnOffAutoCorrection in the given scope and returns at once. The check is cancelled
 * along with that scope.
 */
package com.syrono.ai.keyboard.ime.text

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.fleskiLib.KeyboardSuggestionRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun launchTurnOffAutoCorrectionCheck(
    scope: CoroutineScope,
    canShowTurnOffAutoCorrection: MutableState<Boolean>,
    keyboardSuggestionRepository: Lazy<KeyboardSuggestionRepository>
) {
    scope.launch {
        checkTurnOffAutoCorrection(canShowTurnOffAutoCorrection, keyboardSuggestionRepository)
    }
}
