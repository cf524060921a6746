/*
 * Resumes a purchase that was put on hold until sign-in. When the user is verified signed in and
 * the view model still holds a PurchaseIntent, run passes that intent's plan, offer and
 * subscription info to makePurchase, with a SelectPlanOnSuccess callback that clears the intent
 * once the purchase succeeds.
 */
package com.syrono.ai.keyboard.app.subscription

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.usecases.AuthManager
import kotlinx.coroutines.CoroutineScope

/**
 * Executes a pending purchase once the user is signed in.
 */
class SelectPlanPurchaseCoroutine(
    private val viewModel: SelectPlanViewModel,
    private val context: Context,
    private val authManager: Lazy<AuthManager>,
    private val subscriptionManager: Lazy<SubscriptionManager>,
    private val isSuccess: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
) {
    suspend fun run() {
        // If either check fails, run does nothing and the stored intent is left as it is.
        if (authManager.value.isVerifiedSignedIn() && viewModel.pendingPurchaseIntent != null) {
            // pendingPurchaseIntent is a mutable property, so the check above does not smart-cast
            // it, and it is read into a local first.
            val intent = viewModel.pendingPurchaseIntent!!
            try {
                subscriptionManager.value.makePurchase(
                    context as MainActivity, intent.planId, intent.offerId,
                    SelectPlanOnSuccess(isSuccess, viewModel, scope, navController),
                    intent.subInfo
                )
            } catch (e: Exception) {}
        }
    }
}
