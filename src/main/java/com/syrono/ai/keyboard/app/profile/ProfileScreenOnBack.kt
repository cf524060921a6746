/*
 * Dismisses the profile bottom sheet. A coroutine awaits the hide animation, then clears showSheet
 * so the sheet leaves composition.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ProfileScreenOnBack(
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    showSheet: MutableState<Boolean>
) {
    coroutineScope.launch {
        sheetState.hide()
        showSheet.value = false
    }
}
