/*
 * Sets the empty-state flag from the placeholder setting each time a coroutine invokes it.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class EmptyStateUpdater(
    private val showAssistancePlaceHolder: Boolean,
    private val emptyStateVisible: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (!showAssistancePlaceHolder) {
            emptyStateVisible.value = false
        } else {
            // Hiding is immediate, but showing waits 100 ms first.
            delay(100)
            emptyStateVisible.value = true
        }
    }
}
