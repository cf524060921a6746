package account.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun SheetDismissAction(sheetState: SheetState, showSheet: MutableState<Boolean>) {
    sheetState.hide()
    // Set only after hide() returns; if hide() throws, showSheet stays true.
    showSheet.value = false
}
