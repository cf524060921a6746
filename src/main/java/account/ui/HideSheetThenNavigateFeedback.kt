/*
 * Hides the sheet, clears showSheet, then opens the "settings/submitFeedback" route; each step
 * runs in sequence, so navigation happens only once hide returns.
 */
package account.ui

import androidx.navigation.NavHostController
import g0.SheetState
import j0.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun hideSheetThenNavigateFeedback(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
    navController: NavHostController,
) {
    sheetState.hide()
    showSheet.value = false
    // Navigation switches to the main dispatcher because NavController must be driven from the
    // main thread.
    withContext(Dispatchers.Main) {
        NavHostController.navigate(navController, "settings/submitFeedback")
    }
}
