/*
 * Animates the sheet hidden first, then clears its visibility flag.
 */
package com.syrono.ai.keyboard.app.profile

suspend inline fun hideProfileSheetSecond(sheetState: androidx.compose.material3.SheetState, showSheet: androidx.compose.runtime.MutableState<Boolean>) {
    sheetState.hide()
    showSheet.value = false
}
