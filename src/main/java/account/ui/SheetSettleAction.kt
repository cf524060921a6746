package account.ui

import g0.K1_2

/**
 * Suspends until sheetState.b() returns; showSheet is left unchanged here.
 */
suspend fun SheetSettleAction(sheetState: K1_2) {
    sheetState.b()
}
