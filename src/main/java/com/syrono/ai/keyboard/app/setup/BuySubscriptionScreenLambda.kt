/*
 * Draws the subscription purchase and upgrade screen as one Compose content lambda. Every piece of
 * screen state arrives from the caller as a MutableState and is read on each recomposition. The
 * scrolling column shows one of three things: a loading placeholder, the current plan with an
 * upgrade section for premium users, or the purchase screen for everyone else. A separate block
 * pinned to the bottom adds price details and a purchase button, but only when there is no
 * subscription or the plan is premium. Each purchase entry point calls onSelectPremiumPlan with
 * the shared offerId and isAnnual states and a null offer token.
 */
package com.syrono.ai.keyboard.app.setup

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.apptheme.caption4
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.subtitle2
import com.syrono.ai.keyboard.app.subscription.OfferHandling
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KFunction0
import timber.log.Timber
import unnamed.HorizontalLineLoader

internal class BuySubscriptionScreenLambda (
    private val padding: PaddingValues,
    private val subscriptionInfoState: MutableState<SubscriptionInfo?>,
    private val offerHandling: Lazy<OfferHandling>,
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val navController: NavHostController,
    private val context: Context,
    private val prefs: CachedPreferenceModel<AppPrefs>,
    private val subscriptionManager: Lazy<SubscriptionManager>,
    private val onSuccessCallBack: KFunction0<Unit>,
    private val onSelectPremiumPlan: (
        offerIdState: MutableState<String?>,
        isAnnualState: MutableState<Boolean>,
        offerToken: String?,
    ) -> Unit,
    private val offerFractionForStrikethrough: Float?,
    private val personalizedMessage: String?,
    private val totalPurchaseCountInADay: MutableState<Int>,
    private val lastPurchasedTime: MutableState<Long>,
    private val isAnnual: MutableState<Boolean>,
    private val isAnonymousSubscriptionPresent: MutableState<Boolean>,
    private val premiumPresentWithAnotherEmailId: MutableState<String>,
    private val isBillingPermanentlyUnavailable: MutableState<kotlin.Boolean>,
    private val isProductUnavailableAfterTimeout: MutableState<Boolean>,
    private val purchaseLoader: MutableState<Boolean>,
    private val subscriptionInfoLoading: MutableState<Boolean>,
    private val offerId: MutableState<String?>,
    private val offerPercentageAndDuration: kotlin.Pair<Int?, Int?>,
    private val priceAfterOfferString: MutableState<String?>,
    private val monthlyPrice: MutableState<String>,
    private val monthlyOfferPrice: MutableState<String?>,
    private val monthlyDiscountPercentage: MutableState<Int?>,
    private val monthlyDiscountDuration: MutableState<Int?>,
    private val annualPrice: MutableState<String>,
    private val priceString: MutableState<String>,
): @Composable () -> Unit {

    // Delegates to the cached preference model through `by`. It is read only in the bottom
    // price-details condition, through `device.isMaturedVersion`.
    private val appPrefs by prefs

    @Composable
    override fun invoke() {
        // This is a lambda, not a value, so each call reads the current subscription state. A null
        // subscription gives false, because a null planId matches neither "premium" nor
        // "premium-annual".
        val isPlanPremium = {
            subscriptionInfoState.value?.planId == "premium" || subscriptionInfoState.value?.planId == "premium-annual"
        }
        Box (
            modifier = Modifier.padding(padding).fillMaxSize().statusBarsPadding().navigationBarsPadding(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = if (subscriptionInfoState.value != null && !isPlanPremium.invoke()) 80.dp else 120.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TopBarUI {
                    coroutineScope.launchBack(modalSheetState, navController)
                }
                if (isAnonymousSubscriptionPresent.value) {
                    AnonymousSubscriptionBanner {
                        navController.navigateUp()
                    }
                }
                // An empty string means there is no conflicting account. Any non-empty value is
                // passed to the card and shown.
                if (premiumPresentWithAnotherEmailId.value.isNotEmpty()) {
                    PremiumPresentWithAnotherEmailIdCard(premiumPresentWithAnotherEmailId.value) {
                        navController.navigateUp()
                    }
                }
                // Either flag alone shows the banner. Its action reloads the preference model.
                if (isBillingPermanentlyUnavailable.value || isProductUnavailableAfterTimeout.value) {
                    BillingUnavailableBanner {
                        prefs.reload()
                    }
                }
                if (purchaseLoader.value) {
                    HorizontalLineLoader()
                }
                // Runs on every recomposition, so it logs the subscription info each time any
                // state read here changes.
                Timber.d("<<SubscriptionInfo Info: " + subscriptionInfoState.value)
                // Loading takes priority over the subscription state. If subscription info is
                // present, the plan card is shown. With no info, the user falls through to the
                // purchase screen in the else branch.
                if (subscriptionInfoLoading.value) {
                    PlanCardLoading(
                        modifier = Modifier.fillMaxWidth()
                    )
                }else if (subscriptionInfoState.value != null){
                        // The `!!` depends on the `!= null` check on the branch just above, which
                        // reads the same state.
                        PlanCard(
                            modifier = (Modifier
                                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 8.dp).fillMaxWidth()),
                            subscriptionInfo = subscriptionInfoState.value!!,
                            context= context,
                            onSuccess = {
                                navController.navigateUp()
                            },
                            onSelect = {
                                onSuccessCallBack()
                            },
                            isPlanPremium = isPlanPremium.invoke()
                        )
                    // Only premium subscribers see the upgrade section. A non-premium subscriber
                    // sees just the plan card.
                    if (isPlanPremium.invoke()) {
                        Text(
                            text = stringResource(id = R.string.update_plans),
                            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp ),
                            color = com.syrono.ai.keyboard.app.apptheme.black,
                            style = subtitle2
                        )
                        // Writes shared state during composition. This line can only set isAnnual
                        // to true, so an earlier true is never reset to false here.
                        if (subscriptionInfoState.value?.planId=="premium-annual"){
                            isAnnual.value= true
                        }
                        // The selected flag, the price after offer and the strikethrough fraction
                        // are passed by position. The price string is recomputed from the offer
                        // pair and the current isAnnual on every recomposition.
                        PremiumCard(
                            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp).fillMaxWidth(),
                            isAnnual.value,
                            onSelect = { onSelectPremiumPlan(offerId, isAnnual,null) },
                            benefits = getBenefits(context,false),
                            priceString = getPriceString(
                                offerPercentageAndDuration,
                                isAnnual,
                                context,
                                subscriptionManager,
                                offerId,
                                offerHandling
                            ),
                            priceAfterOfferString.value,
                            offerFractionForStrikethrough
                        )
                    }
                }else{
                    // This is the path for users with no subscription. Toggling the plan writes
                    // isAnnual, which the bottom price details also read. onBack copies
                    // priceString into priceAfterOfferString.
                    BuySubscriptionScreenV2(
                        monthlyPrice = monthlyPrice.value,
                        monthlyOfferPrice = monthlyOfferPrice.value,
                        monthlyDiscountPercentage = monthlyDiscountPercentage.value,
                        monthlyDiscountDuration = monthlyDiscountDuration.value,
                        annualPrice = annualPrice.value,
                        isFreeTrialAvailable = offerHandling.value.isFreeTrialActivated(),
                        welcomingMessage = personalizedMessage,
                        onBack = {
                            priceAfterOfferString.value = priceString.value
                        },
                        onAnnualChange = { isAnnual.value = it },
                        onSelect = { onSelectPremiumPlan(offerId, isAnnual,null) }
                    )
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // Firebase Remote Config returns 0 for a key with no value. In that case any
                    // count meets the threshold, and the one-day time check alone decides.
                    // Example: a threshold of 3, a count of 3 and a last purchase two hours ago
                    // gives 7,200,000 ms, which is under 86,400,000 ms, so support is shown. A
                    // lastPurchasedTime of 0 always fails the time check.
                    val totalPaymentAttemptCountForSupportVisibility = remoteConfig.getLong("frc_payment_attempt_count_for_support_visibility")
                    // Offer support after repeated payment attempts within the last day
                    if (totalPurchaseCountInADay.value >= totalPaymentAttemptCountForSupportVisibility && System.currentTimeMillis() - lastPurchasedTime.value < 24 * 60 * 60 * 1000L){
                        SupportComponentUI {
                            prefs.reload()
                        }
                    }
                    // Leaves room below the purchase content so the pinned bottom block does not
                    // cover it.
                    Spacer(modifier = Modifier.height(60.dp))
                }
            }
            // This block is aligned to the bottom of the Box and sits on top of the scrolling
            // column. It is hidden while loading and for non-premium subscribers.
            if (!subscriptionInfoLoading.value && (subscriptionInfoState.value == null || isPlanPremium.invoke())) {
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (subscriptionInfoState.value == null || isPlanPremium.invoke()) {
                        if (subscriptionInfoState.value != null) {
                            // Premium users who are upgrading get the note about their current
                            // period being transferred, not the charge details.
                            Text(
                                text = stringResource(id = R.string.once_you_update_your_current_paid_subscription_period_will_be_transferred_to_the_updated_plan),
                                modifier = Modifier
                                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 8.dp)
                                    .fillMaxWidth(),
                                color = grey900,
                                style = caption4.copy(textAlign = TextAlign.Start)
                            )
                        }else if (FirebaseRemoteConfig.getInstance().getBoolean("frc_show_subscription_price_details_2") && !isBillingPermanentlyUnavailable.value && !isProductUnavailableAfterTimeout.value && !appPrefs.device.isMaturedVersion.get()){
                            // A null offer suffix becomes an empty string. For example, "4.99"
                            // with a null suffix gives "4.99".
                            val finalPrice = priceString.value + (priceAfterOfferString.value ?: "")
                            // The cycle text is a hard-coded English literal, not a string
                            // resource, and it follows the current isAnnual toggle.
                            val billingCycle = if (isAnnual.value) {
                                "Billed Annually"
                            } else {
                                "Billed Monthly"
                            }
                            var priceDetails = stringResource(id = R.string.you_will_be_charged_immediately_after_your_, finalPrice, billingCycle)
                            // When the free trial is activated, the immediate-charge text is
                            // replaced by the free-trial text, with the same price and cycle
                            // arguments.
                            if (offerHandling.value.isFreeTrialActivated()) {
                                priceDetails = stringResource(
                                    id = R.string.you_will_be_charged_immediately_after_your_free_trial,
                                    finalPrice,
                                    billingCycle
                                )
                            }
                            Text(
                                text = priceDetails,
                                modifier = Modifier
                                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                                    .fillMaxWidth(),
                                color = grey700,
                                style = caption4.copy(textAlign = TextAlign.Start)
                            )
                        }
                        // The button calls the same selection callback as the cards, with the
                        // shared offerId and isAnnual states and a null offer token.
                        FloatingActionButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .padding(start = 16.dp, end = 16.dp),
                            onClick = { onSelectPremiumPlan(offerId, isAnnual, null) },
                            shape = RoundedCornerShape(16),
                            backgroundColor = MaterialTheme.colors.primary,
                        ) {
                            Text(text = "")
                        }
                        // Keeps the button off the bottom edge, inside the navigation-bar padding.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }

}
