package account.ui

import androidx.compose.material3.SheetState

/**
 * Suspends until sheetState.hide() returns; showSheet is left unchanged here.
 */
suspend fun SheetSettleAction(sheetState: SheetState) {
    sheetState.hide()
}
