package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Hides the question header, then shows it again after a short delay. */
suspend fun questionHeaderReveal(titleVisible: MutableState<Boolean>) {
    // Resetting to false restarts the enter animation even when already visible.
    titleVisible.value = false
    delay(200)
    titleVisible.value = true
}
