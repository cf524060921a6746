/*
 * Suspends on sheetState.hide() until the sheet is hidden, then clears showSheet so it leaves
 * composition after that animation.
 */
package account.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun dismissSheetThenHideFifth(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    sheetState.hide()
    showSheet.value = false
}
