/*
 * Builds the plan selection screen and the callback that runs when a plan is picked.
 * selectPlanScreenContent wraps SelectPlanContent in a modal bottom sheet that holds the sign-in
 * sheet. onSelectPlan either starts billing for a signed-in user, or stores the choice in
 * PendingPurchase and shows that sheet. Both share the same sheetState, scope, navController,
 * purchaseState and pendingPurchase, so the purchase result listener and the stored intent act on
 * the same state the screen shows.
 */
package app.subscription

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsFacade
import androidx.navigation.NavHostController
import app.signin.AuthManager
import app.signin.LicenseType
import app.theme.AppColors
import app.ui.compose.ScreenScope
import app.util.Logger2
import app.util.showErrorToast
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Returns the screen body as a ScreenScope lambda, so nothing is composed until the caller invokes
 * it.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun selectPlanScreenContent(
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    navController: NavHostController,
    purchaseState: MutableState<Boolean>,
    authManager: Lazy<AuthManager>,
    context: Context,
    billingManager: Lazy<SubscriptionBillingManager>,
    pendingPurchase: PendingPurchase,
): @Composable ScreenScope.() -> Unit = {
    val cornerRadius = 28.dp
    ModalBottomSheetLayout(
        sheetContent = {
            SignInSheet(navController, scope, sheetState)
        },
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
        sheetBackgroundColor = AppColors.sheetBackground(),
        scrimColor = Color.Black.copy(alpha = 0.4f),
    ) {
        SelectPlanContent(
            sheetState,
            scope,
            navController,
            purchaseState,
            authManager,
            context,
            billingManager,
            pendingPurchase
        )
    }

    // While the sheet is shown, back closes the sheet
    BackHandler(enabled = sheetState.isVisible) {
        // hide() suspends while the sheet animates, so it needs the coroutine scope. Since sheet
        // gestures are turned off, this handler is what closes the sheet on back.
        scope.launch { sheetState.hide() }
    }
}

/**
 * Returns the callback that receives the plan id, offer id and subscription info chosen on the
 * screen.
 */
@OptIn(ExperimentalMaterialApi::class, DelicateCoroutinesApi::class)
internal fun onSelectPlan(
    context: Context,
    pendingPurchase: PendingPurchase,
    authManager: Lazy<AuthManager>,
    billingManager: Lazy<SubscriptionBillingManager>,
    purchaseState: MutableState<Boolean>,
    scope: CoroutineScope,
    navController: NavHostController,
    sheetState: ModalBottomSheetState,
): (String, String?, SubscriptionInfo?) -> Unit = { planId, offerId, info ->
    AnalyticsFacade.logEvent(
        "select_plan_started",
        mapOf("plan" to LicenseType.PREMIUM.id, "source" to "select_plan_screen")
    )

    try {
        // Signed-in users buy at once. For everyone else, the intent is stored in pendingPurchase,
        // tagged with this screen as its source, before the sign-in sheet is shown.
        if (authManager.value.isSignedIn()) {
            logPurchaseStarted(context, "select_plan_screen", planId, offerId)
            // The cast requires context to be a MainActivity. Any other context throws
            // ClassCastException, which the catch below turns into an error toast.
            billingManager.value.launchPurchase(
                context as MainActivity,
                planId,
                offerId,
                PurchaseResultListener(purchaseState, pendingPurchase, scope, navController),
                info
            )
        } else {
            pendingPurchase.store(PurchaseIntent(planId, offerId, info, "select_plan_screen"))
            showSignInSheet(sheetState, pendingPurchase, scope)
        }
    } catch (e: Exception) {
        // The reset runs on GlobalScope, so it is not cancelled along with this screen's scope.
        GlobalScope.launch {
            billingManager.value.resetPurchaseFlow()
        }
        Logger2.error(e)
        // When e.message is null, toString logs the text "null".
        AnalyticsFacade.logEvent("subscription_purchase_error", mapOf("error" to e.message.toString()))
        showErrorToast(context, e, R.string.failed_to_start_purchase, Toast.LENGTH_LONG)
    }
}
