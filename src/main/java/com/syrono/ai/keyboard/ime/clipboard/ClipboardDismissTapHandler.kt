/*
 * Listens for taps in a pointer input scope and does nothing when a tap lands.
 */
package com.syrono.ai.keyboard.ime.clipboard

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

object ClipboardDismissTapHandler {
    suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = { },
        )
    }
}
