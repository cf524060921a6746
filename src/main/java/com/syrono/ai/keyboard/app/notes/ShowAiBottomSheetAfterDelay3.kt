package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun showAIBottomSheetAfterDelay(showAIBottomSheetDelegate: MutableState<Boolean>) {
    // Cancelling the coroutine during this 50 ms wait means the flag is never set.
    delay(50)
    showAIBottomSheetDelegate.value = true
}
