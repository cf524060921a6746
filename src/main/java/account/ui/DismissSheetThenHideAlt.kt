package account.ui

import g0.SheetState
import j0.MutableState

suspend fun dismissSheetThenHideAlt(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    // hide() suspends until the sheet is hidden, and only then is the show flag reset.
    sheetState.hide()
    showSheet.value = false
}
