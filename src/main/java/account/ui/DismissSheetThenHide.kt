/*
 * Hides the bottom sheet and waits for it to finish, then sets showSheet false so the sheet is not
 * removed mid-animation.
 */
package account.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun dismissSheetThenHide(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    sheetState.hide()
    showSheet.value = false
}
