/*
 * Hides the sheet first and clears showSheet only afterwards, so the closing animation can play
 * before the sheet is dropped.
 */
package account.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun dismissSheetThenHideFourth(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    sheetState.hide()
    showSheet.value = false
}
