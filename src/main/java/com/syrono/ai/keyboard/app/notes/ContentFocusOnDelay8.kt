/*
 * Waits 200 ms, then asks the given FocusRequester for focus, ignoring any exception the request
 * throws.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun contentFocusOnDelay(contentFocusRequester: FocusRequester) {
    delay(200)
    try {
        contentFocusRequester.requestFocus()
    } catch (e: Exception) {
        // Focus failures are ignored
    }
}
