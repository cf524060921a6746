package account.ui

import g0.SheetState
import j0.MutableState

suspend fun dismissSheetThenHideFourth(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    // The sheet stays composed until hide() returns, and then the flag is cleared.
    sheetState.hide()
    showSheet.value = false
}
