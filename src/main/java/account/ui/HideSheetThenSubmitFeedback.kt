/*
 * Closes the sheet and clears showSheet, then on the main dispatcher tries to start a support
 * email for the currently selected plan. The plan string held in selectedPlan is mapped through
 * PlanLookup before the request, and the in-app feedback route serves as a fallback.
 */
package account.ui

import android.content.Context
import app.home.sendSupportEmail
import androidx.navigation.NavHostController
import app.signin.PlanLookup
import g0.SheetState
import j0.MutableState
import j0.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun hideSheetThenSubmitFeedback(
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
    context: Context,
    stringContext: Context,
    navController: NavHostController,
    selectedPlan: State<String>,
) {
    sheetState.hide()
    showSheet.value = false
    withContext(Dispatchers.Main) {
        // Read at this point, so the value current after the sheet closes is used.
        val planKey = selectedPlan.value
        val plan = PlanLookup.fromRawValue(planKey)
        // Two contexts are passed: context for starting the request and stringContext for
        // resources.
        val navigated = sendSupportEmail(
            context = context,
            plan = plan,
            intentSource = "profile_feedback_support",
            stringContext = stringContext,
        )
        // Falls back to the in-app feedback screen when the support request was not handled
        if (!navigated) NavHostController.navigate(navController, "settings/submitFeedback")
    }
}
