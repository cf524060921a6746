/*
 * While the recording flag stays true, this adds one to the elapsed-seconds counter after each
 * one-second delay.
 */
package com.syrono.ai.keyboard.ime.voice_input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal suspend fun runElapsedTimer(
    isRecording: MutableState<Boolean>,
    elapsedTime: MutableIntState,
) {
    while (isRecording.value) {
        delay(1000)
        elapsedTime.intValue++
    }
}
