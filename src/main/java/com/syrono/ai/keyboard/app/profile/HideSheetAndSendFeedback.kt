/*
 * Closes the sheet and clears its flag, then on the main thread tries a support email for the
 * selected plan. That step falls back to the feedback screen when no email is sent.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Context
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun hideSheetAndSendFeedback(
    sheetState: SheetState, showSheet: MutableState<Boolean>, context: Context, selectedPlan: String, navController: NavHostController
) {
    sheetState.hide()
    showSheet.value = false
    withContext(Dispatchers.Main) {
        sendPlanFeedback(context, navController, selectedPlan)
    }
}
