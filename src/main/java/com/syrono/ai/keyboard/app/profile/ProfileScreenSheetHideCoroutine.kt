/*
 * Suspends while the sheet animates hidden, then clears showSheet, so the flag drops only after
 * the hide finishes.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

class ProfileScreenSheetHideCoroutine(
    private val sheetState: SheetState,
    private val showSheet: MutableState<Boolean>,
) {
    suspend fun invoke() {
        sheetState.hide()
        showSheet.value = false
    }
}
