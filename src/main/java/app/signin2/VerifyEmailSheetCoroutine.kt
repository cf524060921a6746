/*
 * Opens the given bottom sheet, suspending until its show call returns.
 */
package app.signin2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun VerifyEmailSheetCoroutine(sheetState: SheetState) {
    sheetState.show()
}
