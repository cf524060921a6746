/*
 * Closes the hint once the Lottie animation has nearly finished: at progress 0.99 or above it
 * waits 500 ms, then calls onClose.
 */
package com.syrono.ai.keyboard.app

import com.airbnb.lottie.compose.LottieAnimatableImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class EnableKeyboardHintProgressClose(
    val onClose: () -> Unit,
    val progress: LottieAnimatableImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (progress.value >= .99f) {
            delay(500)
            onClose()
        }
    }
}
