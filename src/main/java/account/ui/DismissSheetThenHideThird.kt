/*
 * Awaits the sheet's hide, then sets showSheet false, keeping the sheet composed until it is fully
 * hidden.
 */
package account.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun dismissSheetThenHideThird(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    sheetState.hide()
    showSheet.value = false
}
