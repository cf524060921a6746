/*
 * Listens for taps in a pointer input scope and writes null to the shared popupItem state on every
 * tap. Both index branches attach the same handler, so the index does not change the behaviour.
 */
package com.syrono.ai.keyboard.ime.clipboard

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem

class ClipboardItemTapHandler(
    private val popupItem: MutableState<ClipboardItem?>,
    private val index: Int
) {
    suspend fun PointerInputScope.invoke() {
        when (this@ClipboardItemTapHandler.index) {
            0 -> detectTapGestures(
                onTap = { popupItem.value = null },
            )
            else -> detectTapGestures(
                onTap = { popupItem.value = null },
            )
        }
    }
}
