/*
 * Renders the body of the offer bottom sheet, picking one of two layouts from offerState2. When
 * offerState2 holds a value, the sheet shows a PlanOption for that offer with an accept action
 * built around it. When it is null, the sheet shows an OfferPriceSheet from the offerInfo pricing,
 * with an accept action and a dismiss action. The class only carries its constructor values, and
 * invoke has to run in composition with the sheet's ColumnScope, as PaywallContent does.
 */
package app.paywall

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import navigation.SheetActions

/**
 * The MutableState parameters are handed on to the action objects as the state holders themselves,
 * not as copies of their current values.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class OfferSheetContent(
    val offerId: String,
    val isRenewal: Boolean,
    val coroutineScope: CoroutineScope,
    val sheetState: ModalBottomSheetState,
    val selectedPlan: MutableState<HomeIapPlan?>,
    val isPremium: Boolean?,
    val context: Context,
    val appContext: Context,
    val trialEligible: Boolean,
    val source: String,
    val subtitle: String,
    val onEvent: (String, String, String) -> Unit,
    val offerState: Lazy<OfferBillingState>,
    val billingLazy: Lazy<HomeBillingState>,
    val offerInfo: PaywallPricing,
    val descriptionText: String,
    val offerState2: MutableState<OfferState?>,
    val selectedOffer: MutableState<YearlyPaywallPlan?>,
    val expanded: MutableState<Boolean>,
    val dismissed: MutableState<Boolean>,
    val remoteConfig: FirebaseRemoteConfig,
    val onboardingDone: Boolean,
    val countdown: MutableState<Long>
) {
    @Composable
    operator fun invoke(sheetScope: ColumnScope) {
        // Reading offerState2.value during composition subscribes this call to it, so setting or
        // clearing it recomposes the sheet and switches between the two branches.
        val value = offerState2.value
        if (value != null) {
            // The action is rebuilt only when one of these keys changes; selectedOffer, expanded
            // and dismissed are not keys, so handing in different instances of them would not
            // rebuild it.
            val onAccept = remember(
                value, coroutineScope, sheetState, isRenewal, selectedPlan, isPremium, context,
                appContext, trialEligible, source, subtitle, onEvent, offerState, billingLazy
            ) {
                OfferSheetAction(
                    value,
                    coroutineScope,
                    sheetState,
                    isRenewal,
                    isPremium,
                    context,
                    appContext,
                    trialEligible,
                    onEvent,
                    selectedPlan,
                    selectedOffer,
                    source,
                    subtitle,
                    offerState,
                    expanded,
                    billingLazy,
                    dismissed
                )
            }
            PlanOption(value, offerId, isRenewal, onAccept)
        } else {
            val discountPercent = offerInfo.discountPercent
            val trialDays = offerInfo.trialDays
            val price = offerInfo.price
            val originalPrice = offerInfo.originalPrice

            // The description is shown only when the remote flag is true and onboarding is not
            // done; with the flag true and onboardingDone true, null is passed and OfferPriceSheet
            // gets no description.
            val shownDescription = if (remoteConfig.getBoolean("frc_show_description_on_offer")
                && !onboardingDone) {
                descriptionText
            } else null

            // This OfferSheetAction overload takes countdown where the other branch passes the
            // offer value, and no offer value appears among the keys because this branch has none.
            val onAccept = remember(
                coroutineScope, sheetState, isRenewal, selectedPlan, isPremium, context,
                appContext, trialEligible, source, subtitle, onEvent, offerState, billingLazy
            ) {
                OfferSheetAction(
                    coroutineScope,
                    countdown,
                    sheetState,
                    isRenewal,
                    isPremium,
                    context,
                    appContext,
                    trialEligible,
                    onEvent,
                    selectedPlan,
                    selectedOffer,
                    source,
                    subtitle,
                    offerState,
                    expanded,
                    billingLazy,
                    dismissed
                )
            }
            // Keyed only on coroutineScope and sheetState, so the same dismiss action is kept
            // across recompositions in which only other fields change.
            val onDismiss = remember(coroutineScope, sheetState) {
                SheetActions(coroutineScope, countdown, sheetState, 26)
            }
            OfferPriceSheet(
                discountPercent,
                trialDays,
                price,
                originalPrice,
                shownDescription,
                onAccept,
                onDismiss
            )
        }
    }
}
