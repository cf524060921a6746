/*
 * Hides the continue button for 200 ms, then shows it again; if the coroutine is cancelled during
 * the wait, the button stays hidden.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend fun continueButtonSequence(continueButtonVisible: MutableState<Boolean>) {
    continueButtonVisible.value = false
    delay(200)
    continueButtonVisible.value = true
}
