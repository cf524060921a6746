package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Plays the intro slide reveal animation. */
suspend fun introReveal(introVisible: MutableState<Boolean>) {
    // Resetting to false replays the reveal even when already shown.
    introVisible.value = false
    delay(200)
    introVisible.value = true
}
