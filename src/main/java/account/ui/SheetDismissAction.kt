package account.ui

import g0.K1_2
import j0.W_2

suspend fun SheetDismissAction(sheetState: K1_2, showSheet: W_2<Boolean>) {
    sheetState.b()
    // Set only after b() returns; if b() throws, showSheet stays true.
    showSheet.value = false
}
