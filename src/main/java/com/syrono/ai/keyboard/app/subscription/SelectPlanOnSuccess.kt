package com.syrono.ai.keyboard.app.subscription

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Callback invoked by [SubscriptionManager.makePurchase] on successful purchase.
 * Shows the success state and moves on to the home screen after a short delay.
 */
class SelectPlanOnSuccess(
    private val isSuccess: MutableState<Boolean>,
    private val viewModel: SelectPlanViewModel,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        isSuccess.value = true
        // Clearing the intent stops the resume effect from buying the same plan again when the
        // screen returns.
        viewModel.pendingPurchaseIntent = null
        scope.launch {
            // The 3 s pause leaves the success animation on screen before navigating.
            delay(3000)
            withContext(Dispatchers.Main) {
                navController.navigate("homeV2") {
                    // Popping the whole graph inclusively means Back cannot return to the plan
                    // screen after a purchase.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
        }
    }
}
