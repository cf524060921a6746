/*
 * Suspends in the Main pointer pass until the pointer lifts or the gesture is cancelled, returning
 * the up change or null on cancellation.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

suspend fun AwaitPointerEventScope.candidateItemPointerHandler(): PointerInputChange? {
    return waitForUpOrCancellation(PointerEventPass.Main)
}
