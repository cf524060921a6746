/*
 * Closes the sheet and clears its flag, then opens the feedback screen on the main thread, because
 * navigation has to run there while callers may be on another dispatcher.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun hideSheetAndNavigateToFeedback(sheetState: SheetState, showSheet: MutableState<Boolean>, navController: NavHostController) {
    sheetState.hide()
    showSheet.value = false
    withContext(Dispatchers.Main) {
        navigateToFeedback(navController)
    }
}
