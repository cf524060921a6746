package account.ui

import g0.SheetState
import j0.MutableState

suspend fun dismissSheetThenHideThird(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    // The show flag is reset only once the hide animation has completed.
    sheetState.hide()
    showSheet.value = false
}
