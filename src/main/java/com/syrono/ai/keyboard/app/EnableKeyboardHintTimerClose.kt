/*
 * Waits 3.5 seconds, then calls onClose; cancelling the coroutine during the delay skips the call.
 */
package com.syrono.ai.keyboard.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class EnableKeyboardHintTimerClose(
    val onClose: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3500)
        onClose()
    }
}
