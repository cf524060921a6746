package account.ui

import app.nav.NavController2
import g0.SheetState
import j0.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun hideSheetThenNavigateFeedback(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
    navController: NavController2,
) {
    // The sheet finishes hiding before navigation starts, and navigation is dispatched on the main
    // thread.
    sheetState.hide()
    showSheet.value = false
    withContext(Dispatchers.Main) {
        NavController2.navigate(navController, "settings/submitFeedback")
    }
}
