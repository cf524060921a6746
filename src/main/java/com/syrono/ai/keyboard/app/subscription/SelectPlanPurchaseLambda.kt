/*
 * Starts a plan purchase from the plan screen. Each call logs start events to Analytics and to
 * server analytics. A user who is verified signed in buys at once through SubscriptionManager.
 * Otherwise the choice is stored as a PurchaseIntent in the view model and the sign-in sheet
 * opens. SelectPlanPurchaseCoroutine later resumes that intent.
 */
package com.syrono.ai.keyboard.app.subscription

import android.content.Context
import android.widget.Toast
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.usecases.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Main purchase initiation lambda.
 * Purchases right away when signed in, otherwise keeps the purchase pending and asks the user to sign in.
 */
@OptIn(ExperimentalMaterialApi::class, DelicateCoroutinesApi::class)
class SelectPlanPurchaseLambda(
    private val context: Context,
    private val viewModel: SelectPlanViewModel,
    private val authManager: Lazy<AuthManager>,
    private val subscriptionManager: Lazy<SubscriptionManager>,
    private val isSuccess: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val sheetState: ModalBottomSheetState,
) : (String, String?, SubscriptionInfo?) -> Unit {
    /**
     * offerId and info may be null; they go unchanged into makePurchase or into the
     * PurchaseIntent.
     */
    override fun invoke(planId: String, offerId: String?, info: SubscriptionInfo?) {
        // Track subscription purchase intent
        Analytics.track(
            "select_plan_started",
            mapOf(
                "plan" to "premium",
                "source" to "select_plan_screen"
            )
        )

        // A null offerId is logged as an empty string, so this event always carries an offerId
        // entry.
        Analytics.track(
            "subscription_purchase_started",
            mapOf("source" to "select_plan_screen", "planId" to planId, "offerId" to (offerId ?: ""))
        )

        context.serverAnalytics().value.track("subscription_purchase_started")

        try {
            if (authManager.value.isVerifiedSignedIn()) {
                subscriptionManager.value.makePurchase(
                    context as MainActivity, planId, offerId,
                    SelectPlanOnSuccess(isSuccess, viewModel, scope, navController),
                    info
                )
            } else {
                // Stored before the sheet opens so the purchase can go ahead after sign-in without
                // the user picking the plan again.
                viewModel.pendingPurchaseIntent = PurchaseIntent(planId, offerId, info)
                // show suspends while the sheet animates, so it is launched in the screen's scope
                // rather than called here.
                scope.launch { sheetState.show() }
            }
        } catch (e: Exception) {
            // The billing connection restart runs in GlobalScope, so leaving the screen does not
            // cancel it.
            GlobalScope.launch { subscriptionManager.value.startConnection() }
            Timber.e(e)
            Analytics.track("subscription_purchase_error", mapOf("error" to e.message.toString()))
            // An exception without a message shows the fallback text instead.
            Toast.makeText(
                context,
                e.message ?: "Failed to start purchase. Please try again.",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
