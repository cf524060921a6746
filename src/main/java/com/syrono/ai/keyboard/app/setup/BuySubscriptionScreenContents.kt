package com.syrono.ai.keyboard.app.setup

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.network.ApiRepository
import app.signin.LicenseType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.green500
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.subtitle4
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.home.sendSupportEmail
import app.paywall.openPlayStoreSubscriptions
import com.syrono.ai.keyboard.app.subscription.OfferHandling
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.syrono.ai.keyboard.usecases.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.reflect.KFunction

// What BuySubscriptionScreen.kt (this package) calls and no file of this version held: its effects, under
// the names the screen uses (each one is a check of this folder: see the mapping on each), and the content
// of its cards and of the screen itself. The screen holds `by`-delegated values; the checks of this folder
// take State/Lazy holders, so each adapter wraps the values it is given.

/** billingUnavailableTimeoutCheck, run once when the screen opens. */
@Suppress("UNUSED_PARAMETER")
internal suspend fun proceedCheck(
    onShowLogin: () -> Unit,
    subscriptionManager: SubscriptionManager,
    isBillingPermanentlyUnavailable: Boolean,
    authManager: AuthManager,
    billingUnavailableShown: MutableState<Boolean>,
    context: Context,
) {
    // The check reads the flag after its delay, so it is given the manager's live value, not the value
    // this effect started with.
    val unavailable = object : MutableState<Boolean> {
        override var value: Boolean
            get() = subscriptionManager.isBillingPermanentlyUnavailable.value
            set(_) {}
        override fun component1(): Boolean = value
        override fun component2(): (Boolean) -> Unit = {}
    }
    billingUnavailableTimeoutCheck(onShowLogin, lazyOf(subscriptionManager), unavailable, lazyOf(authManager), billingUnavailableShown, context)
}

/** billingUnavailableFlaggedCheck, re-run whenever the permanently-unavailable flag changes. */
internal fun billingCheck(
    onShowLogin: () -> Unit,
    isBillingPermanentlyUnavailable: Boolean,
    authManager: AuthManager,
    subscriptionManager: SubscriptionManager,
    context: Context,
) = billingUnavailableFlaggedCheck(
    onShowLogin, mutableStateOf(isBillingPermanentlyUnavailable), lazyOf(authManager), lazyOf(subscriptionManager), context,
)

/** billingInitAndQuery, re-run whenever the billing client's readiness changes. */
internal fun readyCheck(
    goBackWithOffer: MutableState<Boolean>,
    isBillingClientReady: Boolean,
    isDebugAnnualPlanAvailable: MutableState<Boolean>,
    toastShown: MutableState<Boolean>,
    subscriptionManager: SubscriptionManager,
    coroutineScope: CoroutineScope,
) = billingInitAndQuery(
    coroutineScope, goBackWithOffer, lazyOf(subscriptionManager), mutableStateOf(isBillingClientReady),
    isDebugAnnualPlanAvailable, toastShown,
)

/** logPlanScreenView with the price text as it stands when the screen opens. */
internal fun contextCheck(context: Context, priceString: MutableState<String>) =
    logPlanScreenView(context, mutableStateOf<String?>(priceString.value))

/**
 * launchSubscriptionInfo for this screen: a premium plan bought through Google Play fetches the
 * subscription's info in [coroutineScope]; a failed fetch sets [isNetworkError] and keeps the old info.
 */
internal fun plansCheck(
    selectedPlan: LicenseType,
    subscriptionSource: String?,
    coroutineScope: CoroutineScope,
    isNetworkError: MutableState<Boolean>,
    syroNoServer: ApiRepository,
    subscriptionInfo: MutableState<SubscriptionInfo?>,
) {
    if (selectedPlan == LicenseType.PREMIUM && subscriptionSource == "google_play") {
        coroutineScope.launch(Dispatchers.IO) {
            runCatching { syroNoServer.fetchSubscriptionInfo() }
                .onSuccess {
                    subscriptionInfo.value = it
                    isNetworkError.value = false
                }
                .onFailure {
                    Timber.e(it)
                    isNetworkError.value = true
                }
        }
    }
}

/** launchOfferCollection: keeps [studentLicenseOffer] at the offer id OfferHandling offers now. */
internal suspend fun offerCheck(
    coroutineScope: CoroutineScope,
    offerHandling: Lazy<OfferHandling>,
    studentLicenseOffer: MutableState<String>,
) = coroutineScope.launchOfferCollection(studentLicenseOffer, offerHandling, coroutineScope)

/** The analytics event of the premium-on-another-account card. */
internal fun emailCheck() = trackPremiumPresentWithAnotherEmailIdCardViewed()

@Composable
internal fun AnnualKeySwitchContent(subtitle: String?, title: String, selected: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The card takes the click; the radio button only shows the selection.
        RadioButton(selected = selected, onClick = null)
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(text = title, style = MaterialTheme.typography.subtitle1, fontWeight = FontWeight.Bold, color = black)
            if (subtitle != null) {
                Text(text = subtitle, style = MaterialTheme.typography.body2, color = black.copy(alpha = 0.6f))
            }
        }
    }
}

@Composable
internal fun AnonymousSubscriptionContent(onClickLogin: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = "A subscription on this device is not linked to an account. Log in to use it.",
            style = subtitle4,
            color = white,
        )
        TextButton(onClick = onClickLogin) {
            Text(text = stringResource(R.string.restore_account), style = subtitle4, color = white)
        }
    }
}

@Composable
internal fun BillingUnavailableContent(onContactSupportClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            text = stringResource(R.string.google_play_billing_unavailable),
            style = MaterialTheme.typography.subtitle1,
            fontWeight = FontWeight.Bold,
            color = Color(0xFFB71C1C),
        )
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = stringResource(R.string.billing_unavailable_alternative_payment_message),
            style = MaterialTheme.typography.body2,
            color = grey900,
        )
        TextButton(modifier = Modifier.align(Alignment.End), onClick = onContactSupportClick) {
            Text(text = stringResource(R.string.contact_support), color = Color(0xFFE53935))
        }
    }
}

@Composable
internal fun EmailContent(email: String, onClickLogout: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            text = "Premium is active on another account: $email",
            style = subtitle4,
            color = white,
        )
        TextButton(modifier = Modifier.align(Alignment.End), onClick = onClickLogout) {
            Text(text = stringResource(R.string.logout), color = white)
        }
    }
}

@Composable
internal fun BackNavigationIcon(onBackPress: () -> Unit) {
    IconButton(onClick = onBackPress) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = black)
    }
}

/** The plan screen's top bar has no actions in this version; the slot stays empty. */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun TopBarActions(navController: NavHostController) {
}

@Composable
internal fun PremiumContent(
    list: ArrayList<String>?,
    isAnnualSelected: Boolean,
    actualPrice: String?,
    crossOutPrice: String?,
    navController: NavHostController,
    annualPlanPriceText: Float?,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = stringResource(R.string.premium_plan), style = MaterialTheme.typography.h6, color = black)
        // The annual plan's crossed-out price is its price at the monthly rate (the annual factor undone);
        // the monthly plan's is the price before the offer.
        val crossedOut = if (isAnnualSelected) actualPrice?.getActualAnnualPrice(annualPlanPriceText) else crossOutPrice
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (!crossedOut.isNullOrEmpty() && crossedOut != actualPrice) {
                Text(
                    modifier = Modifier.padding(end = 8.dp),
                    text = crossedOut,
                    style = MaterialTheme.typography.body1,
                    textDecoration = TextDecoration.LineThrough,
                    color = black.copy(alpha = 0.5f),
                )
            }
            Text(text = actualPrice.orEmpty(), style = MaterialTheme.typography.subtitle1, fontWeight = FontWeight.Bold, color = black)
        }
        list.orEmpty().forEach { benefit ->
            Row(modifier = Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    modifier = Modifier.size(14.dp),
                    painter = painterResource(R.drawable.ic_check_circle_outline),
                    contentDescription = null,
                    tint = green500,
                )
                Text(
                    modifier = Modifier.padding(start = 6.dp),
                    text = benefit,
                    style = MaterialTheme.typography.subtitle2,
                    color = black.copy(alpha = 0.6f),
                )
            }
        }
    }
}

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun PlanCardContent(
    context: Context?,
    skuDetails: SubscriptionInfo?,
    onClick: (() -> Unit)?,
    openSubscriptionManagementScreen: (SubscriptionInfo) -> Unit,
    isSelected: Boolean,
) {
    if (skuDetails == null) return
    Column(modifier = Modifier.padding(bottom = 2.dp)) {
        Text(
            modifier = Modifier.padding(start = 12.dp, top = 16.dp, end = 16.dp),
            text = stringResource(R.string.current_plan),
            style = MaterialTheme.typography.subtitle1,
            fontWeight = FontWeight.Bold,
            color = black,
        )
        if (context != null) {
            for (benefit in getBenefits(context, skuDetails.isAnnualPlan() == true)) {
                Row(modifier = Modifier.padding(start = 12.dp, top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        modifier = Modifier.size(14.dp),
                        painter = painterResource(R.drawable.ic_check_circle_outline),
                        contentDescription = null,
                        tint = green500,
                    )
                    Text(
                        modifier = Modifier.padding(start = 6.dp),
                        text = benefit,
                        style = MaterialTheme.typography.subtitle2,
                        color = black.copy(alpha = 0.6f),
                    )
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(
                modifier = Modifier.padding(start = 4.dp),
                onClick = { openSubscriptionManagementScreen(skuDetails) },
            ) {
                Text(text = stringResource(R.string.manage_subscription), color = PRIMARY_COLOR)
            }
            UpdateToAnnualButton(skuDetails, onClick)
        }
    }
}

/**
 * The plan screen: the back-press offer sheet over the banners, the current plan or the premium offer with
 * its monthly/annual switch, the price details and the proceed button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun BuySubscriptionScreenContent(
    bottomSheetState: ModalBottomSheetState,
    context: Context,
    coroutineScope: CoroutineScope,
    onSelectPremiumPlan: (planId: String, offerId: String?, skuDetails: SubscriptionInfo?) -> Unit,
    offerHandling: Lazy<OfferHandling>,
    studentLicenseOffer: MutableState<String>,
    isAnnualSelected: MutableState<Boolean>,
    appPrefs: AppPrefs,
    priceString: MutableState<String>,
    afterwardsPriceText: MutableState<String?>,
    subscriptionInfo: MutableState<SubscriptionInfo?>,
    navController: NavHostController,
    subscriptionManager: SubscriptionManager,
    onSuccessCallBack: KFunction<Unit>,
    annualPriceFactor: Float?,
    surveySelection: String,
    totalPurchaseCountInADay: Int,
    lastPurchasedTime: Long,
    isAnonymousSubscriptionPresent: Boolean,
    premiumPresentWithAnotherEmailId: String,
    isBillingPermanentlyUnavailable: Boolean,
    billingUnavailableShown: MutableState<Boolean>,
    isPurchaseLoading: Boolean,
    isNetworkError: MutableState<Boolean>,
    offerPercentageAndMonthPair: Pair<Int, Int>?,
    crossOutPrice: MutableState<String>,
    priceAfterOffer: MutableState<String>,
    offerPercentage: MutableState<Int?>,
    offerMonths: MutableState<Int?>,
    annualPlanPrice: MutableState<String>,
) {
    val proceed = {
        proceedToBuySubscription(onSelectPremiumPlan, isAnnualSelected, studentLicenseOffer, offerHandling, subscriptionInfo)
    }
    val contactSupport = { source: String ->
        Analytics.track("clicked_payment_support", mapOf("source" to source))
        sendSupportEmail(
            context,
            LicenseType.FREE,
            "Issue With Payment",
            "I am facing issues with purchasing the subscription.",
        )
        Unit
    }
    ModalBottomSheetLayout(
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        sheetContent = {
            // The back-press offer: taking it buys the monthly plan with the offer; closing it leaves.
            OfferComponent(
                context = context,
                onCtaClicked = {
                    coroutineScope.launch { bottomSheetState.hide() }
                    proceed()
                },
                onClose = {
                    coroutineScope.launch { bottomSheetState.hide() }
                    navController.popBackStack()
                },
                discount = offerPercentage.value,
                trialDays = offerMonths.value,
            )
        },
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 120.dp),
            ) {
                TopBarUI {
                    goBackAfterOfferCheck(coroutineScope, navController, offerHandling, isAnnualSelected, bottomSheetState)
                }
                if (isPurchaseLoading) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = PRIMARY_COLOR)
                }
                if (isAnonymousSubscriptionPresent) {
                    AnonymousSubscriptionBanner { navController.navigateUp() }
                }
                if (premiumPresentWithAnotherEmailId.isNotEmpty()) {
                    PremiumPresentWithAnotherEmailIdCard(premiumPresentWithAnotherEmailId) { navController.navigateUp() }
                }
                if (isBillingPermanentlyUnavailable || billingUnavailableShown.value) {
                    BillingUnavailableBanner { contactSupport("billing_unavailable") }
                }
                if (surveySelection.isNotEmpty()) {
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        text = surveySelection,
                        style = MaterialTheme.typography.subtitle1,
                        color = black,
                    )
                }
                val info = subscriptionInfo.value
                if (info != null) {
                    PlanCard(
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 8.dp),
                        skuDetails = info,
                        context = context,
                        openSubscriptionManagementScreen = { openPlayStoreSubscriptions(context, navController, subscriptionInfo, lazyOf(subscriptionManager), "manage_subscription", false) },
                        onClick = {
                            isAnnualSelected.value = true
                            proceed()
                        },
                        isSelected = true,
                    )
                } else if (isNetworkError.value) {
                    PlanCardLoading(modifier = Modifier)
                }
                PremiumCard(
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 8.dp),
                    isAnnualSelected = isAnnualSelected.value,
                    onSelect = proceed,
                    list = getBenefits(context, isAnnualSelected.value),
                    crossOutPrice = crossOutPrice.value.ifEmpty { null },
                    actualPrice = priceString.value,
                    annualPlanPriceText = annualPriceFactor,
                )
                AnnualKeySwitch(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    selected = !isAnnualSelected.value,
                    onClick = { isAnnualSelected.value = false },
                    title = "Monthly",
                    subtitle = afterwardsPriceText.value,
                )
                if (annualPlanPrice.value.isNotEmpty()) {
                    AnnualKeySwitch(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        selected = isAnnualSelected.value,
                        onClick = { isAnnualSelected.value = true },
                        title = "Annual",
                        subtitle = annualPlanPrice.value,
                    )
                }
                // Support shows after repeated payment attempts within the last day.
                val attemptsForSupport = FirebaseRemoteConfig.getInstance().getLong("frc_payment_attempt_count_for_support_visibility")
                if (totalPurchaseCountInADay >= attemptsForSupport &&
                    System.currentTimeMillis() - lastPurchasedTime < 24 * 60 * 60 * 1000L
                ) {
                    SupportComponentUI { contactSupport("assistance_button") }
                }
                Spacer(modifier = Modifier.height(60.dp))
            }
            Column(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
                if (priceAfterOffer.value.isNotEmpty() && !isAnnualSelected.value) {
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        text = priceAfterOffer.value,
                        style = MaterialTheme.typography.caption,
                        color = grey900,
                    )
                }
                Button(
                    modifier = Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 16.dp),
                    onClick = proceed,
                    enabled = !isPurchaseLoading,
                    shape = RoundedCornerShape(16),
                    colors = ButtonDefaults.buttonColors(backgroundColor = PRIMARY_COLOR),
                ) {
                    Text(text = stringResource(R.string.proceed), color = white)
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
