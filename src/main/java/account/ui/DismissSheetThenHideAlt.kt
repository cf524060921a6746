/*
 * Waits for the sheet's hide animation to complete before setting showSheet false, so the sheet
 * leaves composition only once hidden.
 */
package account.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun dismissSheetThenHideAlt(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    sheetState.hide()
    showSheet.value = false
}
