/*
 * Animates the sheet closed first, then clears the flag that keeps it composed.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun hideProfileSheet(sheetState: SheetState, showSheet: MutableState<Boolean>) {
    sheetState.hide()
    showSheet.value = false
}
