package account.ui

import g0.SheetState
import j0.MutableState

suspend fun dismissSheetThenHide(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    // The flag is cleared only after hide() returns, so the sheet is dropped once hidden.
    sheetState.hide()
    showSheet.value = false
}
