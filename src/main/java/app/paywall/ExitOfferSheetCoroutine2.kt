/*
 * Hides the exit-offer bottom sheet and then runs the shared subscribe handler. After the sheet
 * has finished hiding, all received state, plan ids, lazy helpers and the plan-selection callback
 * go straight to SubscriptionPaywall.handleSubscribeClick. The call is tagged with source
 * "exit_offer", the only value this function adds.
 */
package app.paywall

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.subscription.SubscriptionBillingManager

private suspend fun exitOfferSheetCoroutine2(
    modalSheetState: ModalBottomSheetState,
    selectedPlanLoaded: Boolean,
    selectedOfferSoldByPlay: Boolean?,
    context: Context,
    stringsContext: Context,
    isAnnual: Boolean,
    onSelectPremiumPlan: (PlanId, Boolean, Context) -> Unit,
    isBillingPermanentlyUnavailable: State<Boolean>,
    isProductUnavailableAfterTimeout: MutableState<Boolean>,
    annualPlanId: String?,
    monthlyPlanId: String?,
    offerHandling: Lazy<OfferHandling>,
    offerId: MutableState<String?>,
    subscriptionManager: Lazy<SubscriptionBillingManager>,
    subscriptionInfo: MutableState<Pair<Pair<String, String>, Boolean>?>
) {
    // The purchase flow starts only after this suspend call returns. A cancellation during the
    // hide animation throws here and skips handleSubscribeClick.
    modalSheetState.hide()
    SubscriptionPaywall.handleSubscribeClick(
        selectedPlanLoaded = selectedPlanLoaded,
        selectedOfferSoldByPlay = selectedOfferSoldByPlay,
        context = context,
        stringsContext = stringsContext,
        isAnnual = isAnnual,
        onSelectPremiumPlan = onSelectPremiumPlan,
        isBillingPermanentlyUnavailable = isBillingPermanentlyUnavailable,
        isProductUnavailableAfterTimeout = isProductUnavailableAfterTimeout,
        annualPlanId = annualPlanId,
        monthlyPlanId = monthlyPlanId,
        offerHandling = offerHandling,
        offerId = offerId,
        subscriptionManager = subscriptionManager,
        subscriptionInfo = subscriptionInfo,
        source = "exit_offer"
    )
}
