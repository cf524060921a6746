/*
 * Builds the premium-subscription paywall with Compose Material, along with the cards, banners and
 * price helpers it uses. BuySubscriptionScreen keeps the plan choice, price texts and offer values
 * in remembered state and starts one-off and keyed effects. On every recomposition it rebuilds
 * each price string from SubscriptionManager, OfferHandling and Remote Config plan IDs, then
 * passes everything to BuySubscriptionScreenContent. selectedPlanId and selectedPlanOfferId turn
 * the annual/monthly choice into the plan and offer IDs used for both price lookups and the
 * purchase call in proceedToBuySubscription. Back presses go through goBackAfterOfferCheck, which
 * may open the offer bottom sheet instead of leaving. The file-level opt-in covers the
 * experimental clickable Card and the modal bottom sheet state.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.syrono.ai.keyboard.app.setup

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.IRIS100_LIGHT
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey50
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.subtitle4
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.subscription.OfferHandling
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.ime.theme.red_primary
import com.syrono.ai.keyboard.subscriptionManager
import app.signin.LicenseType
import com.syrono.ai.keyboard.app.components.shimmerBrush
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.reflect.KFunction

/**
 * Selectable option card: a selected card gets a 3dp primary-colour border, and an unselected one
 * gets a 1dp black border at 40% alpha.
 */
@Composable
fun AnnualKeySwitch(
    modifier: Modifier,
    selected: Boolean,
    onClick: (() -> Unit)?,
    title: String,
    subtitle: String?
) {
    // fillMaxWidth is appended after the caller's modifier, so any width the caller sets earlier
    // in the chain still bounds it.
    val annualKeySwitch = modifier.fillMaxWidth(1f)
    val shape = RoundedCornerShape(8.dp)
    val bgColor: Color = grey50
    val border = if (selected) {
        BorderStroke(3.dp, PRIMARY_COLOR)
    } else {
        BorderStroke(1.dp, black.copy(alpha = 0.4f))
    }
    // Wraps the nullable onClick so the Card always gets a non-null handler; with a null onClick a
    // tap does nothing. Keying remember on onClick rebuilds the wrapper only when the callback
    // changes.
    val onClickSubscription = remember(onClick) { { onClick?.invoke(); Unit } }


    Card(
        onClick = onClickSubscription,
        modifier = annualKeySwitch,
        shape = shape,
        backgroundColor = bgColor,
        border = border,
    ) {
        AnnualKeySwitchContent(subtitle = subtitle, title = title, selected = selected)
    }
}

/**
 * Full-width, square, flat red banner; both the Card and its content receive onClickLogin, so a
 * tap anywhere on it triggers login.
 */
@Composable
fun AnonymousSubscriptionBanner(
    onClickLogin: () -> Unit
) {
    Card(
        onClick = onClickLogin,
        modifier = Modifier.fillMaxWidth(1f),
        shape = RoundedCornerShape(0.dp),
        border = null,
        backgroundColor = red_primary,
        elevation = 0.dp,
    ) {
        AnonymousSubscriptionContent(
            onClickLogin = onClickLogin
        )
    }
}

/**
 * The Card itself has no onClick; the support action is reachable only through the content's
 * onContactSupportClick.
 */
@Composable
fun BillingUnavailableBanner(onContactSupportClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = Color(0xFFFFEBEE),
        border = BorderStroke(1.dp, Color(0xFFE53935)),
        elevation = 4.dp
    ) {
        BillingUnavailableContent(
            onContactSupportClick = onContactSupportClick
        )
    }
}

/**
 * Stateful entry point of the paywall: all prices are derived again on each recomposition from the
 * remembered states below.
 */
@Composable
fun BuySubscriptionScreen(
    onSelectPremiumPlan: (planId: String, offerId: String?, skuDetails: SubscriptionInfo?) -> Unit,
    onShowLogin: () -> Unit,
    onSuccessCallBack: KFunction<Unit>,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Starts false, so the monthly plan is the default selection and its offer drives the first
    // price texts.
    val isAnnualSelected = remember { mutableStateOf(false) }

    val priceString = remember { mutableStateOf("") }
    val afterwardsPriceText = remember { mutableStateOf<String?>(null) }
    val crossOutPrice = remember { mutableStateOf("") }
    val priceAfterOffer = remember { mutableStateOf("") }
    val offerPercentage = remember { mutableStateOf<Int?>(null) }
    val offerMonths = remember { mutableStateOf<Int?>(null) }
    val annualPlanPrice = remember { mutableStateOf("") }
    val goBackWithOffer = remember { mutableStateOf(false) }

    val appPrefs by florisPreferenceModel()
    val subscriptionManager by context.subscriptionManager()
    val offerHandling = context.florisApplication().offerHandling
    val navController = LocalNavController.current
    val syroNoServer by context.syroNoServer()
    val authManager by context.authManager()

    val blockingPref by context.blockingPref()

    // Computed once per entry into composition because remember has no keys; survey answers saved
    // later are not picked up until the screen is recreated. Checks run in order: a user type that
    // is empty or absent gives "", "learner" wins next, then tone pain points, then finding_words,
    // then typos. For example, pain points "typos,finding_words" yield paywall_expression because
    // finding_words is tested first.
    val surveySelection = remember {
        val prefs = blockingPref.getPrefs()
        // A null prefs object falls back to "" for both values, which leads to the empty
        // selection.
        val userType = prefs?.getString("surveyUserType", "") ?: ""
        val painPoints = prefs?.getString("surveyPainPoints", "") ?: ""
        when {
            userType.isEmpty() -> ""
            userType == "learner" -> context.getString(R.string.paywall_learner)
            painPoints.contains("unprofessional_tone") || painPoints.contains("misunderstood") ->
                context.getString(R.string.paywall_tone)
            painPoints.contains("finding_words") ->
                context.getString(R.string.paywall_expression)
            painPoints.contains("typos") ->
                context.getString(R.string.paywall_accuracy)
            else -> context.getString(R.string.paywall_neutral)
        }
    }

    val subscriptionSource by appPrefs.user.subscriptionSource.observeAsState()
    // Read directly rather than observed, so a change in the stored plan is seen only when the
    // screen recomposes for another reason; the effect keyed on it then restarts.
    val selectedPlan =
        LicenseType.fromRawValue(blockingPref.getSelectedPlan())

    // Both preference values are observed as state and passed through unchanged to the content.
    val tmpSelectedPlanIndex by appPrefs.subscription.totalPurchaseCountInADay.observeAsState()
    val tmpSelectedPlanId by appPrefs.subscription.lastPurchasedTime.observeAsState()
    val studentLicenseOffer = remember { mutableStateOf("") }

    // These three flows are collected as Compose state, so each emission recomposes the screen and
    // reruns the price computations below.
    val isPurchaseLoading by subscriptionManager.isPurchaseLoading.collectAsState()
    val subscriptionInfo = remember { mutableStateOf<SubscriptionInfo?>(null) }
    val isAnonymousSubscriptionPresent by subscriptionManager.isAnonymousSubscriptionPresent.collectAsState()
    val premiumPresentWithAnotherEmailId by subscriptionManager.premiumPresentWithAnotherEmailId.collectAsState()
    val isNetworkError = remember { mutableStateOf(false) }

    // Forces the ads manager to initialize.
    context.adsManager().value
    // Keys the readyCheck effect below; each distinct readiness value restarts it.
    val collectAsStateIsBillingClientReady by subscriptionManager.isBillingClientReady.collectAsState()

    val isBillingPermanentlyUnavailable by subscriptionManager.isBillingPermanentlyUnavailable.collectAsState()
    // isDebugAnnualPlanAvailable, toastShown and billingUnavailableShown are remembered flags
    // handed to the checks so they persist across recompositions.
    val isDebugAnnualPlanAvailable = remember { mutableStateOf(false) }
    val toastShown = remember { mutableStateOf(false) }
    val billingUnavailableShown = remember { mutableStateOf(false) }


    // Runs once per entry into composition. The lambda captures the billing-unavailable value from
    // first composition; later changes reach only the effect keyed on that value.
    LaunchedEffect(Unit) {
        proceedCheck(onShowLogin, subscriptionManager, isBillingPermanentlyUnavailable, authManager, billingUnavailableShown, context)
    }

    // Restarts whenever the permanent-unavailability flag changes, cancelling any run still in
    // progress.
    LaunchedEffect(isBillingPermanentlyUnavailable) {
        billingCheck(onShowLogin, isBillingPermanentlyUnavailable, authManager, subscriptionManager, context)
    }

    // Restarts on every change in billing-client readiness, with the back-offer flag, the debug
    // annual flag and the toast flag passed in as mutable state.
    LaunchedEffect(collectAsStateIsBillingClientReady) {
        readyCheck(goBackWithOffer, collectAsStateIsBillingClientReady, isDebugAnnualPlanAvailable, toastShown, subscriptionManager, coroutineScope)
    }

    // Runs once with the priceString state; note that priceString is also overwritten from
    // getPriceString on every recomposition further down.
    LaunchedEffect(Unit) {
        contextCheck(context, priceString)
    }

    // Restarts only when selectedPlan compares unequal to its previous value; subscriptionSource
    // is whatever was observed at that moment.
    LaunchedEffect(selectedPlan) {
        plansCheck(selectedPlan, subscriptionSource, coroutineScope, isNetworkError, syroNoServer, subscriptionInfo)
    }

    // Runs once and receives the student offer state that all offer-dependent prices below read.
    LaunchedEffect(Unit) {
        offerCheck(coroutineScope, offerHandling, studentLicenseOffer)
    }

    // Starts hidden, and skipHalfExpanded makes show() expand the offer sheet fully rather than to
    // half height.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Intercepts the back-press for this screen. If the offer is eligible the offer
    // sheet is shown instead; otherwise the screen is popped normally.
    BackHandler(onBack = remember(offerHandling, coroutineScope, bottomSheetState, navController) {
        { goBackAfterOfferCheck(coroutineScope, navController, offerHandling, isAnnualSelected, bottomSheetState) }
    })

    // Offer percentage and duration for the currently selected plan. Annual uses the free-trial
    // offer ID or null, and monthly uses the student offer; the pair holds the percentage first
    // and the months second.
    val offerPercentageAndMonthPair = offerHandling.value.getOfferPercentageAndDuration(
        selectedPlanOfferId(
            studentLicenseOffer = studentLicenseOffer.value,
            isAnnualSelected = isAnnualSelected.value,
            lazy = offerHandling
        )
    )
    // Availability here always depends on the student offer, whichever plan is selected.
    val isOfferAvailable =
        offerHandling.value.getOfferPercentageAndDuration(studentLicenseOffer.value.ifEmpty { null })?.first != null
    // Remote Config is read on each recomposition, so a fetched-and-activated config changes the
    // plan ID without any extra state.
    val monthlyPlanId =
        FirebaseRemoteConfig.getInstance().getString("frc_active_monthly_base_plan_id_desktop_combined")
    // With a student offer percentage the monthly price is looked up with that offer ID; otherwise
    // the plain monthly price is used. A missing price becomes "".
    crossOutPrice.value =
        if (isOfferAvailable) subscriptionManager.getPrice(
            monthlyPlanId,
            studentLicenseOffer.value.ifEmpty { null }) ?: "" else subscriptionManager.getPrice(
            monthlyPlanId,
            null
        ) ?: ""
    val isOfferAvailableAfterTrialEnds =
        offerHandling.value.getOfferPercentageAndDuration(studentLicenseOffer.value.ifEmpty { null })?.first != null
    val monthlyPlanIdAfterTrialEnds =
        FirebaseRemoteConfig.getInstance().getString("frc_active_monthly_base_plan_id_desktop_combined")
    // Holds the monthly price after the offer period, or "" when the student offer has no
    // percentage.
    priceAfterOffer.value =
        if (isOfferAvailableAfterTrialEnds) subscriptionManager.getPriceAfterOffer(
            monthlyPlanIdAfterTrialEnds,
            studentLicenseOffer.value.ifEmpty { null }) ?: "" else ""

    // offerMonths and offerPercentage both come from the student offer pair, not from the selected
    // plan's pair.
    offerMonths.value = offerHandling.value.getOfferPercentageAndDuration(studentLicenseOffer.value.ifEmpty { null })?.second
    offerPercentage.value = offerHandling.value.getOfferPercentageAndDuration(studentLicenseOffer.value.ifEmpty { null })?.first
    val annualPlanId =
        FirebaseRemoteConfig.getInstance().getString("frc_active_annual_base_plan_id_desktop_combined")
    // Annual price without any offer ID, "" when unknown.
    annualPlanPrice.value = subscriptionManager.getPrice(annualPlanId, null) ?: ""
    priceString.value = getPriceString(
        offerPercentageAndMonthPair,
        isAnnualSelected,
        context,
        subscriptionManager,
        studentLicenseOffer,
        offerHandling
    )
    // Shown only for the monthly plan with an offer percentage; it formats R.string.afterwards
    // with the post-offer price, or "" if that price is unknown. In every other case it is null.
    afterwardsPriceText.value =
        if (offerPercentageAndMonthPair?.first != null && !isAnnualSelected.value) {
            context.getString(
                R.string.afterwards,
                subscriptionManager.getPriceAfterOffer(
                    selectedPlanId(isAnnualSelected.value),
                    selectedPlanOfferId(studentLicenseOffer.value, isAnnualSelected.value, offerHandling)
                ) ?: ""
            )
        } else {
            null
        }
    // 0.75 for annual and null for monthly; getActualAnnualPrice divides a price by such a factor,
    // so an annual price of 59.99 would become 79.99.
    val annualPriceFactor: Float? = if (isAnnualSelected.value) 0.75f else null

    Scaffold { internalPadding ->

        BuySubscriptionScreenContent(bottomSheetState, context, coroutineScope, onSelectPremiumPlan, offerHandling, studentLicenseOffer, isAnnualSelected, appPrefs, priceString, afterwardsPriceText, subscriptionInfo, navController, subscriptionManager, onSuccessCallBack, annualPriceFactor, surveySelection, tmpSelectedPlanIndex, tmpSelectedPlanId, isAnonymousSubscriptionPresent, premiumPresentWithAnotherEmailId, isBillingPermanentlyUnavailable, billingUnavailableShown, isPurchaseLoading, isNetworkError, offerPercentageAndMonthPair, crossOutPrice, priceAfterOffer, offerPercentage, offerMonths, annualPlanPrice)
    }
}

/**
 * Shows the offer sheet instead of leaving the screen when the user is eligible for the
 * back-press offer; otherwise pops the back stack.
 */
internal fun goBackAfterOfferCheck(
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    offerHandling: Lazy<OfferHandling>,
    isAnnualSelected: MutableState<Boolean>,
    bottomSheetState: ModalBottomSheetState,
) {
    // The sheet shows only when the user is eligible and the isShownOfferOnKeyboardBackPress flag
    // is false. In every other case back leaves the screen.
    if (offerHandling.value.isEligibleForOfferOnBackPress() &&
        !offerHandling.value.prefs.subscriptionOffer.isShownOfferOnKeyboardBackPress.get()
    ) {
        // Sets the shown-on-back-press visibility through OfferHandling before the sheet opens.
        offerHandling.value.setOfferShownOnBackPressVisibility(true)
        // Switches to monthly because selectedPlanOfferId applies the student offer only when
        // annual is not selected.
        isAnnualSelected.value = false
        // show() is a suspend function, so it runs in the composition's scope; that scope is
        // cancelled if the screen leaves composition.
        coroutineScope.launch { bottomSheetState.show() }
    } else {
        // Leaves the paywall by popping the current destination.
        navController.popBackStack()
    }
}

/**
 * Starts a purchase with IDs derived at click time. For example, annual with the free trial
 * activated sends the annual base plan ID and the value of frc_free_trial_annual_offer_id. Monthly
 * sends the monthly base plan ID and the student offer, or null when that offer is empty.
 */
internal fun proceedToBuySubscription(
    onSelectPremiumPlan: (planId: String, offerId: String?, skuDetails: SubscriptionInfo?) -> Unit,
    isAnnualSelected: MutableState<Boolean>,
    studentLicenseOffer: MutableState<String>,
    offerHandling: Lazy<OfferHandling>,
    subscriptionInfo: MutableState<SubscriptionInfo?>,
) {
    onSelectPremiumPlan(
        selectedPlanId(isAnnualSelected.value),
        selectedPlanOfferId(studentLicenseOffer.value, isAnnualSelected.value, offerHandling),
        subscriptionInfo.value
    )
}

/**
 * Returns the remote-config base plan ID of the annual or the monthly plan,
 * depending on [isAnnualSelected].
 */
private fun selectedPlanId(
    isAnnualSelected: Boolean,
): String {
    // Both keys are read from the Remote Config values currently active on the singleton instance.
    val config = FirebaseRemoteConfig.getInstance()
    val planId =
        if (isAnnualSelected) "frc_active_annual_base_plan_id_desktop_combined"
        else "frc_active_monthly_base_plan_id_desktop_combined"
    return config.getString(planId)
}

/**
 * Returns the offer ID for the selected plan: the annual free-trial offer if the free trial
 * is activated, or for the monthly plan the [studentLicenseOffer] (null if empty).
 */
private fun selectedPlanOfferId(
    studentLicenseOffer: String,
    isAnnualSelected: Boolean,
    lazy: Lazy<OfferHandling>
) =
    if (isAnnualSelected) {
        // Checked on each call, so the result follows the current free-trial state rather than the
        // state at first composition.
        if (lazy.value.isFreeTrialActivated())
            FirebaseRemoteConfig.getInstance().getString("frc_free_trial_annual_offer_id")
        else
            null
    } else {
        // ifEmpty maps "" to null so callers never receive an empty offer ID.
        studentLicenseOffer.ifEmpty { null }
    }

/**
 * The Card itself has no click handler and always has a 1dp black border; selection state and
 * clicks are handled by PlanCardContent.
 */
@Composable
fun PlanCard(
    modifier: Modifier,
    skuDetails: SubscriptionInfo?,
    context: Context?,
    openSubscriptionManagementScreen: (SubscriptionInfo) -> Unit,
    onClick: (() -> Unit)?,
    isSelected: Boolean
) {
    val planCard = modifier.fillMaxWidth(1f)
    val bgColor = white
    val stroke = BorderStroke(1.dp, black)
    val shape = RoundedCornerShape(8.dp)
    Card(
        modifier = planCard,
        shape = shape,
        backgroundColor = bgColor,
        border = stroke,
        elevation = 0.dp
    ) {
        PlanCardContent(context, skuDetails, onClick, openSubscriptionManagementScreen, isSelected)
    }
}

@Composable
fun PlanCardLoading(modifier: Modifier) {
    // Padding comes before fillMaxWidth, so the placeholder is inset 16dp on each side within the
    // available width.
    val planCard = modifier
        .padding(horizontal = 16.dp, vertical = 4.dp)
        .fillMaxWidth(1f)
    val bgColor = white
    val border = BorderStroke(1.dp, black.copy(alpha = 0.4f))
    val shape = RoundedCornerShape(8.dp)
    Card(
        modifier = planCard,
        shape = shape,
        backgroundColor = bgColor,
        border = border,
        elevation = 0.dp
    ) {
        ShimmerLoader()
    }
}

/**
 * Premium plan card that forwards the plan flag, prices, price factor and nav controller from the
 * composition local to PremiumContent.
 */
@Composable
fun PremiumCard(
    modifier: Modifier,
    isAnnualSelected: Boolean,
    onSelect: () -> Unit,
    list: kotlin.collections.ArrayList<String>?,
    crossOutPrice: String?,
    actualPrice: String?,
    annualPlanPriceText: Float?
) {
    val navController = LocalNavController.current
    val premiumCard = modifier.fillMaxWidth(1f)
    val bgColor = IRIS100_LIGHT
    val border: BorderStroke = BorderStroke(1.dp, bgColor.copy(alpha = 0.5f))
    // remember returns the same onSelect lambda until onSelect changes, so it adds no wrapping.
    val onClickPremiumPlan = remember(onSelect) { onSelect }
    val elevation = 0.dp
    val shape = RoundedCornerShape(8.dp)
    Card(
        onClick = onClickPremiumPlan,
        modifier = premiumCard,
        shape = shape,
        backgroundColor = bgColor,
        border = border,
        elevation = elevation
    ) {
        PremiumContent(
            list,
            isAnnualSelected,
            actualPrice,
            crossOutPrice,
            navController,
            annualPlanPriceText
        )
    }
}

@Composable
fun PremiumPresentWithAnotherEmailIdCard(email: String, onClickLogout: () -> Unit) {
    // emailCheck runs once each time this card enters composition, not on each recomposition.
    LaunchedEffect(Unit) {
        emailCheck()
    }

    val modifier = Modifier.fillMaxWidth(1f)
    Card(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = red_primary,
        border = null,
        elevation = 8.dp,
    ) {
        EmailContent(email, onClickLogout)
    }
}

@Composable
fun ShimmerLoader() {
    // Draws six placeholder bars for indices 0..5. Indices 0 and 1 are 200dp wide and the rest are
    // full width. Each bar is 30dp tall, but padding is applied before clip and background, so the
    // visible shimmer is 14dp tall and, for the first two bars, 168dp wide.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        (0..5).forEach {
            Box(
                Modifier
                    .then(
                        if (it < 2) Modifier.width(200.dp) else Modifier.fillMaxWidth(1f)
                    )
                    .height(30.dp)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        brush = shimmerBrush(
                            Color.Gray,
                            Color.Gray.copy(0.5f)
                        )
                    )
            )
        }
    }
}

@Composable
fun SupportComponentUI(onClick: () -> Unit) {
    // Modifier order matters here: the first padding is the outer margin, clip and background
    // follow, and the second padding insets the text. The whole row and the button both call
    // onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(color = Color(0xFFFFF8E7))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.need_assistance),
            style = subtitle4,
            color = grey900
        )
        Button(
            onClick = onClick,
            elevation = null,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            border = BorderStroke(1.dp, Color(0xFFD4A04A)),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Text(
                text = "Contact support",
                style = subtitle4,
                color = grey900
            )
        }
    }
}

/**
 * Transparent, flat top bar with no title; the navigation icon calls onBackPress and the actions
 * get the current nav controller.
 */
@Composable
fun TopBarUI(onBackPress: () -> Unit) {
    val navController = LocalNavController.current
    TopAppBar(
        title = {},
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
        navigationIcon = {
            BackNavigationIcon(onBackPress)
        },
        actions = {
            TopBarActions(navController)
        }
    )
}

@Composable
fun UpdateToAnnualButton(
    skuDetails: SubscriptionInfo,
    onUpdateToAnnualClick: (() -> Unit)?
) {
    // Renders the button only when isAnnualPlan() is false and a callback is given; otherwise
    // nothing is drawn.
    if (skuDetails.isAnnualPlan() == false && onUpdateToAnnualClick != null) {
        Button(
            onClick = onUpdateToAnnualClick,
            modifier = Modifier.padding(start = 12.dp, top = 1.dp, end = 16.dp, bottom = 1.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFCCCEFA))
        ) {
            Text(text = stringResource(id = R.string.update), color = grey50)
        }
    }

}

/**
 * Derives a price from a formatted price string by dividing its number by annualPlanPriceText.
 * Commas are removed first, and the first run of non-digits is kept as the prefix. For example,
 * "$59.99" with 0.75 splits into "$" and "59.99", and 59.99/0.75 = 79.986… formats to "$79.99".
 * Any text after the first number is dropped.
 */
fun String.getActualAnnualPrice(annualPlanPriceText: Float?): String? {
    return try {
        val regex = Regex("([^0-9]*)(\\d+(\\.\\d+)?)")
        val newAnnualPlanPriceText = this.replace(",", "")
        val matchResult = regex.find(newAnnualPlanPriceText)
        // A null or zero factor, or a string with no digits, returns null instead of dividing.
        if (annualPlanPriceText != null && annualPlanPriceText != 0f && matchResult != null) {
            // String.format uses the default locale, so the decimal separator follows the device
            // locale.
            return matchResult.groupValues[1] + String.format(
                "%.2f",
                matchResult.groupValues[2].toDouble() / annualPlanPriceText
            )
        }
        null
    } catch (e: Exception) {
        null
    }
}

/**
 * Returns a new list of two benefit strings each call: the first depends on the plan type, and the
 * second, the voice-typing benefit, is always present.
 */
fun getBenefits(
    context: Context,
    isAnnualPlan: Boolean
): kotlin.collections.ArrayList<String> {
    val arrayList = if (isAnnualPlan) {
        arrayListOf(
            context.getString(R.string.unlimited_ai_words_on_mobile)
        )
    } else {
        arrayListOf(
            context.getString(R.string.unlimited_ai_words_on_mobile_desktop)
        )
    }
    arrayList.add(context.getString(R.string.unlimited_ai_voice_typing_on_mobile_with_latest_openai_model))
    return arrayList
}

/**
 * The pair passed as annualPlanPriceText is the offer percentage and months. For the monthly plan
 * with a percentage, for instance (50, 3) and price "$4.99", it formats
 * R.string.x_price_for_y_months_z_off with "$4.99", "3" and "50%". Otherwise it returns the
 * selected plan's price without an offer, or "" when unknown.
 */
private fun getPriceString(
    annualPlanPriceText: Pair<Int?, Int?>?,
    isAnnualSelected: MutableState<Boolean>,
    context: Context,
    subscriptionManager: SubscriptionManager,
    studentLicenseOffer: MutableState<String>,
    offerHandling: Lazy<OfferHandling>
): String {
    // isAnnualSelected is false in this branch, so the lookups below resolve to the monthly plan
    // ID and the student offer.
    return if (annualPlanPriceText?.first != null && (!isAnnualSelected.value)) {
        subscriptionManager.getPrice(
            selectedPlanId(isAnnualSelected.value),
            selectedPlanOfferId(studentLicenseOffer.value, isAnnualSelected.value, offerHandling)
                ?.ifEmpty { null }).orEmpty().let {
            context.getString(
                R.string.x_price_for_y_months_z_off,
                it,
                annualPlanPriceText.second.toString(),
                annualPlanPriceText.first.toString() + "%"
            )
        }
    } else {
        subscriptionManager.getPrice(
            selectedPlanId(isAnnualSelected.value),
            null
        ).orEmpty()
    }
}
