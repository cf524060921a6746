package com.syrono.ai.keyboard.app.profile

suspend inline fun hideProfileSheet(sheetState: androidx.compose.material3.SheetState, showSheet: androidx.compose.runtime.MutableState<Boolean>) {
    // hide() suspends until the sheet animates out; only then remove it.
    sheetState.hide()
    showSheet.value = false
}
