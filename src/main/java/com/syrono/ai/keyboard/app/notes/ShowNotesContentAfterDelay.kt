package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/**
 * Shows the notes content after a short delay
 */
private suspend fun showNotesContentAfterDelay(showContent: MutableState<Boolean>) {
    // Waits 600 ms, three times the empty-placeholder delay. If cancelled first, the flag stays
    // false.
    delay(600)
    showContent.value = true
}
