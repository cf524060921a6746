/*
 * Lays out the paywall screen as a modal bottom sheet over the main paywall body. The class only
 * stores what it receives. invoke builds an OfferSheetContent from a subset of those values for
 * the sheet and passes nearly all of them to PaywallBody for the screen behind it. Both receive
 * the same MutableState objects, such as offerState2, selectedOffer, dismissed and countdown,
 * along with the same sheetState. A change made from one side is therefore seen on the other, and
 * the sheet's visibility follows sheetState.
 */
package app.paywall

import app.signin.LicenseType
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import delegate.PrefsDelegate
import java.util.Locale
import kotlin.reflect.KFunction0
import kotlinx.coroutines.CoroutineScope
import app.theme.AppColors

@OptIn(ExperimentalMaterialApi::class)
internal class PaywallContent(
    val sheetState: ModalBottomSheetState,
    val offerId: String,
    val isRenewal: Boolean,
    val coroutineScope: CoroutineScope,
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
    val countdown: MutableState<Long>,
    val activeLicense: LicenseType,
    val selectedPlanForPayment: MutableState<HomeIapPlan?>,
    val isConsent: Boolean,
    val selfUpdateOfferFlow: Boolean,
    val onPlanSwitchedToYearly: MutableState<Boolean>,
    val activeTab: MutableState<Int>,
    val restoreProcessing: MutableState<Boolean>,
    val navController: NavHostController,
    val dismissedPlanLabel: String,
    val restoreIsError: MutableState<Boolean>,
    val prefsDelegate: PrefsDelegate,
    val avgRatingValue: String,
    val selectedPlans: SelectedPlans,
    val paywallConfig: PaywallConfig,
    val onUpdateNow: KFunction0<Unit>,
    val price: String,
    val ratingValue: Float?,
    val showManageSubscription: Boolean,
    val paymentHelpCardDismissed: MutableState<Boolean>,
    val expandedPlanIndex: MutableState<Int?>,
    val showDowngrade: MutableState<Boolean>,
    val remainingDays: MutableState<Int?>,
    val daysExpired: MutableState<Int?>,
    val pendingPlanLabel: Pair<String, String?>?,
    val locale: Locale,
    val displaySaleStartMillisState: MutableLongState,
) {
    // innerPadding goes only to PaywallBody; the sheet content is laid out without it.
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Only the top corners are rounded, since the sheet rises from the bottom edge of the
        // screen.
        val shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
        val sheetBgColor = AppColors.sheetBackgroundColor()
        // Black at 40% alpha dims the paywall body while the sheet is visible.
        val outerScrimColor = Color.Black.copy(alpha = 0.4f)

        // With sheetGesturesEnabled false, the user cannot drag or swipe the sheet, so it opens
        // and closes only through code that changes sheetState.
        ModalBottomSheetLayout(
            sheetContent = {
                OfferSheetContent(
                    offerId,
                    isRenewal,
                    coroutineScope,
                    sheetState,
                    selectedPlan,
                    isPremium,
                    context,
                    appContext,
                    trialEligible,
                    source,
                    subtitle,
                    onEvent,
                    offerState,
                    billingLazy,
                    offerInfo,
                    descriptionText,
                    offerState2,
                    selectedOffer,
                    expanded,
                    dismissed,
                    remoteConfig,
                    onboardingDone,
                    countdown,
                )(this)
            },
            sheetState = sheetState,
            sheetGesturesEnabled = false,
            sheetShape = shape,
            sheetElevation = 0.dp,
            sheetBackgroundColor = sheetBgColor,
            scrimColor = outerScrimColor,
        ) {
            // Arguments are positional, and many share a type (Boolean, String,
            // MutableState<Boolean>, MutableState<Int?>), so a swap in this list would still
            // compile and would silently wire the wrong state into PaywallBody.
            PaywallBody(
                innerPadding,
                activeLicense,
                selectedPlanForPayment,
                isConsent,
                selfUpdateOfferFlow,
                dismissed,
                onPlanSwitchedToYearly,
                offerState,
                billingLazy,
                subtitle,
                activeTab,
                offerState2,
                coroutineScope,
                restoreProcessing,
                sheetState,
                navController,
                onboardingDone,
                dismissedPlanLabel,
                offerId,
                isRenewal,
                selectedPlan,
                isPremium,
                context,
                appContext,
                trialEligible,
                source,
                onEvent,
                expanded,
                countdown,
                restoreIsError,
                prefsDelegate,
                avgRatingValue,
                selectedPlans,
                paywallConfig,
                onUpdateNow,
                price,
                ratingValue,
                offerInfo,
                showManageSubscription,
                paymentHelpCardDismissed,
                remoteConfig,
                expandedPlanIndex,
                showDowngrade,
                remainingDays,
                selectedOffer,
                daysExpired,
                pendingPlanLabel,
                locale,
                displaySaleStartMillisState,
            )
        }
    }
}
