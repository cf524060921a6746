package account.ui

import g0.SheetState
import j0.MutableState

suspend fun dismissSheetThenHideFifth(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    // hide() completes before the flag is cleared, so the slide-out animation is not cut short.
    sheetState.hide()
    showSheet.value = false
}
