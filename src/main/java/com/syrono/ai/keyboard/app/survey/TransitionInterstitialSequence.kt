package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun transitionInterstitialSequence(
    visible: MutableState<Boolean>, onContinue: () -> Unit
) {
    // Hide briefly so the enter animation plays again, then show the message before continuing.
    visible.value = false
    delay(100)
    visible.value = true
    delay(2000)

    // Cancelling the calling coroutine during either delay skips onContinue; otherwise it runs
    // after about 2.1 s.
    onContinue()
}
