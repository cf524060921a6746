package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/**
 * Shows the empty-notes placeholder after a short delay
 */
private suspend fun showEmptyNotesAfterDelay(isVisible: MutableState<Boolean>) {
    // If the coroutine is cancelled during the 200 ms wait, the flag stays false.
    delay(200)
    isVisible.value = true
}
