/*
 * Resumes a purchase the user asked for before signing in. It acts only when the auth helper
 * reports isVerifiedPremium and the view model still holds a pending intent. The intent is cleared
 * first, so it cannot be replayed by a later call. An already-premium user gets a toast and is
 * sent home. Otherwise billing is launched with the stored plan, a checked offer and a
 * SelectPlanOnSuccess callback. A failure to start is logged, tracked and shown as a toast, and
 * the loading sheet is dismissed.
 */
package app.subscription

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.syrono.ai.keyboard.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Check if user had a pending purchase intent before sign-in
 */
fun PurchaseAfterSignIn(
    viewModel: SelectPlanViewModel,
    authManager: Lazy<app.signin.AuthSessionHelper>,
    context: android.content.Context,
    stringContext: android.content.Context,
    blockingPref: Lazy<app.signin.OnBoardingPreference>,
    navController: NavController,
    subscriptionManager: Lazy<app.subscription.SubscriptionBillingManager>,
    isSuccess: MutableState<Boolean>,
    scope: CoroutineScope,
) {
    val pendingPurchase = viewModel.pendingPurchaseIntent
    // The gate reads isVerifiedPremium from the auth helper, whatever the local name suggests.
    val isLoggedIn = authManager.value.isVerifiedPremium

    if (isLoggedIn && pendingPurchase != null) {
        // Clear pending purchase immediately
        viewModel.clearPendingPurchase()

        // Check if already premium
        val selectedPlanRaw = blockingPref.value.selectedPlanFlow.value as String
        // The cast needs the stored plan to be a non-null String; any other value throws here,
        // before the toast or navigation.
        val currentPlan = app.signin.LicenseType.fromRawValue(selectedPlanRaw)
        val isPremium = currentPlan == app.signin.LicenseType.PREMIUM

        if (isPremium) {
            // Track skipped purchase
            app.analytics2.AnalyticsFacade.trackEvent(
                eventName = "subscription_purchase_skipped",
                properties = mapOf(
                    "reason" to "already_premium",
                    "source" to "after_sign_in"
                )
            )

            // Show toast and navigate home
            android.widget.Toast.makeText(
                context,
                stringContext.getString(app.backup.StringResources.signin_purchase_already_premium),
                android.widget.Toast.LENGTH_LONG
            ).show()
            // Same route and popUpTo(0) inclusive as DelayedNavigateHome, but without the delay.
            navController.navigate("homeV2") {
                popUpTo(0) { inclusive = true }
            }
        } else {
            // Auto-launch purchase flow after successful sign-in

            // Validate the offer if present; only a definite "no offer" answer drops it
            val offerId = pendingPurchase.offerId
            // hasOfferForPlan returns a nullable Boolean: true and null both keep the offer, and
            // only false drops it. For example, with plan "p", offer "o" and a null answer,
            // validOfferId stays "o". With no offerId the result is null.
            val validOfferId = if (offerId != null &&
                subscriptionManager.value.hasOfferForPlan(pendingPurchase.planId, offerId) != false) {
                offerId
            } else {
                null
            }

            // Track purchase started event
            trackPurchaseStarted(context, "after_sign_in", pendingPurchase.planId, validOfferId)

            // context must be a MainActivity; any other context throws ClassCastException, which
            // the catch below handles like a billing failure.
            try {
                // Launch the purchase flow immediately via SubscriptionBillingManager with the purchase intent data
                subscriptionManager.value.launchPurchaseFlow(
                    activity = context as MainActivity,
                    planId = pendingPurchase.planId,
                    offerId = validOfferId,
                    onSuccess = SelectPlanOnSuccess(isSuccess, viewModel, scope, navController),
                    subscriptionInfo = pendingPurchase.subInfo
                )
            } catch (e: Exception) {
                // Hide loading sheet on error
                GlobalScope.launch {
                    // Launched on GlobalScope rather than the passed scope, so the dismissal is
                    // not cancelled along with that scope.
                    subscriptionManager.value.dismissSubscriptionLoadingSheet()
                }
                // e.message.toString() below records the text "null" when the exception has no
                // message.
                Timber.e(e)
                // Track purchase error
                app.analytics2.AnalyticsFacade.trackEvent(
                    eventName = "subscription_purchase_error",
                    properties = mapOf(
                        "error" to e.message.toString(),
                        "source" to "after_sign_in"
                    )
                )
                // Show error
                app.compose.util.AppHelpers.showErrorToast(
                    context,
                    e,
                    app.backup.StringResources.failed_to_start_purchase,
                    1
                )
            }
        }
    }
}
