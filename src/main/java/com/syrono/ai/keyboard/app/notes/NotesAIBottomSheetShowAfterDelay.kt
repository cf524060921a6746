/*
 * Waits 100 ms, then sets isVisible to true; it must be called from a coroutine.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun showAfterDelay(isVisible: MutableState<Boolean>) {
    delay(100)
    isVisible.value = true
}
