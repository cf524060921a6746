/*
 * Builds the Compose premium paywall and the subscriber membership card, along with the helpers
 * that choose plans, offers, prices and analytics events for them. showPaywallContent is the hub.
 * It gathers billing, offer, auth and preference state from Injection, starts effects that refresh
 * products and the server-side subscription, derives pricing, CTA text and offer data, and hands
 * all of it to PaywallScreenBody. Offer choice for the selected plan goes through
 * resolveOfferIdForPlan, so purchase clicks, price summaries and the afterwards text resolve the
 * same offer id. Subscribers see showManageSubscriptionCard, which maps a SubscriptionInfo status
 * onto labels, a note, a colour palette and an optional action button.
 */
package app.paywall

import app.Injection
import com.syrono.ai.keyboard.R
import app.account.AuthHelper
import app.account.PlanType
import app.account.PremiumProduct
import app.account.UserPrefs
import app.analytics2.AnalyticsFacade
import app.core.LocalNavController
import app.core.appPreferenceModel
import app.locale.ScreenVisibility
import app.locale.currentLocale
import app.locale.localizedContext
import app.locale.localizedString
import app.prefs.observeAsState
import app.style.CardSurface
import app.subscription.OfferManager
import app.subscription.SubscriptionBillingManager
import app.subscription.SubscriptionStatus
import app.theme.CancelledAccent
import app.theme.CardBackground
import app.theme.LavenderAccent
import app.theme.PaymentGradient
import app.theme.PremiumAccent
import app.theme.ResubscribeGradient
import app.theme.SelectorColor
import app.ui.ArrowForwardIcon
import app.ui.OnResumeEffect
import app.ui.rememberScreenVisibility
import app.util.showToast
import app.widgets.shimmerBrush

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.text.DateFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.abs
import kotlin.reflect.KFunction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Resolved lazily on first read and then reused for every crown drawn by showBrandHeader.
 */
private val CrownIcon: ImageVector by lazy { Icons.Rounded.WorkspacePremium }

/**
 * Default palette for the membership card: a background gradient plus two colours, which the card
 * reads back as iconTint and textColor. Used for active, grace-period and plan-less states.
 */
private val LavenderMembership = YearlyOfferHolder(
    Brush.linearGradient(listOf(Color(4293716475), Color(4292663543))),
    PaywallColors.crown,
    LavenderAccent,
)

/**
 * Palette that showManageSubscriptionCard swaps in only when the subscription status is
 * SUBSCRIPTION_CANCELED, together with CancelledAccent for the status text.
 */
private val CancelledMembership = YearlyOfferHolder(
    Brush.linearGradient(listOf(Color(4294831083), Color(4294430929))),
    Color(4285211174),
    Color(4292429901),
)

@Composable
fun showEmailAndLogout(email: String, logoutText: String?, onClickLogout: () -> Unit) {
    // remember keeps a single lambda across recompositions, so OnResumeEffect receives a stable
    // callback. That lambda captures the logoutText from the first composition.
    val onShown = remember { { logAccountSectionShown(logoutText) } }
    OnResumeEffect(onShown)
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = CardSurface,
        border = null,
        elevation = 8.dp,
    ) {
        AccountRow(email, onClickLogout)
    }
}

/**
 * Renders the membership card with every detail argument null, which leaves only the brand header,
 * crown and title. The links card is added only when enabled is true.
 */
@Composable
fun showMembershipSection(modifier: Modifier, enabled: Boolean, onChange: (String) -> Unit) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // A null status label makes showBrandHeader skip text measurement and the badge. The null
        // plan, date, note and action also drop the plan/date row and the divider block.
        showMembershipDetails(null, null, null, null, PremiumAccent, LavenderMembership, null, null)
        if (enabled) {
            showCardContainer { MembershipLinks(onChange) }
        }
    }
}

/**
 * Builds a "save N%" pill. Numeric text is reformatted with the locale's percent format; for
 * example, "25" becomes 25 / 100.0 = 0.25, which formats as "25%" in English. Non-numeric text
 * such as "abc" falls back to "abc%". Blank text renders nothing.
 */
@Composable
fun showDiscountPercent(text: String, textColor: Color, backgroundColor: Color) {
    if (text.isBlank()) {
        return
    }
    val number = text.toIntOrNull()
    // toIntOrNull rejects decimals and out-of-range values, so "12.5" takes the raw-text fallback
    // and shows "12.5%".
    val formatted = if (number == null) {
        null
    } else {
        NumberFormat.getPercentInstance(currentLocale()).format(number / 100.0)
    }
    val label = localizedString(R.string.save_percentage, formatted ?: text + "%")
    val style = paywallTextStyle(12.sp, FontWeight.SemiBold, textColor)
    Text(
        label,
        Modifier.clip(RoundedCornerShape(20.dp)).background(backgroundColor).padding(horizontal = 10.dp, vertical = 4.dp),
        style = style,
    )
}

/**
 * Shows six shimmering grey bars while content loads. Each bar is 30dp tall with 8dp vertical
 * padding around it.
 */
@Composable
fun showLoadingPlaceholders() {
    Column {
        for (index in 0 until 6) {
            // The first two rows are shorter to mimic a title block.
            val size = (if (index < 2) Modifier.width(200.dp) else Modifier.fillMaxWidth()).height(30.dp)
            val base = Color.LightGray
            Box(
                size.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(shimmerBrush(base, base.copy(alpha = 0.5f))),
            )
        }
    }
}

/**
 * Top bar with a back button on the left, a title that can shrink, and a close button on the
 * right. The back slot has a fixed 68dp width so the title starts at the same place whatever icon
 * size the button uses.
 */
@Composable
fun showTopBarWithBack(title: String, onBackPress: () -> Unit) {
    val navController = LocalNavController.current
    Row(
        Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.width(68.dp), contentAlignment = Alignment.CenterStart) {
            IconButton(onClick = onBackPress) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
            }
        }
        // weight(1f) gives the title all space between the two buttons. The heading semantics let
        // accessibility services announce it as a heading.
        AutoResizeText(
            title,
            paywallTextStyle(18.sp, FontWeight.SemiBold, PaywallColors.title, 1.1.em, (-0.3).sp),
            Modifier.weight(1f).semantics { heading() },
            14.sp,
            2,
        )
        IconButton(onClick = { navController.f() }) {
            Icon(Icons.Filled.Close, null)
        }
    }
}

/**
 * Card that offers a switch to yearly billing. When an offer is given, its own savings percentage
 * replaces savePercent, and a null savings value becomes an empty string, which hides the badge.
 * The before/after price comparison appears only when the current monthly price is known.
 */
@Composable
fun showAnnualOfferCard(offer: YearlySwitchOffer?, savePercent: String, onSelect: () -> Unit) {
    var percent = savePercent
    val shape = RoundedCornerShape(18.dp)
    Column(
        Modifier.fillMaxWidth()
            .clip(shape)
            .background(CardBackground)
            .border(1.5.dp, PaywallColors.primary.copy(alpha = 0.28f), shape)
            .padding(start = 18.dp, top = 16.dp, end = 18.dp, bottom = 14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                localizedString(R.string.yearly_switch_title),
                Modifier.weight(1f),
                style = paywallTextStyle(15.5.sp, FontWeight.SemiBold),
            )
            if (offer != null) {
                // For example, savingsPercent 34 becomes "34"; null becomes "", and
                // showDiscountPercent then returns early, so no badge is drawn.
                percent = offer.savingsPercent?.toString() ?: ""
            }
            showDiscountPercent(percent, PaywallColors.badgeText, Color(4281648985).copy(alpha = 0.12f))
        }
        // A local copy lets the null check smart-cast, so currentPrice can be passed as a non-null
        // String.
        val currentPrice = offer?.currentMonthlyPrice
        if (offer != null && currentPrice != null) {
            Spacer(Modifier.height(14.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The left cell shows the current monthly price struck through. The right cell
                // shows the annual plan's monthly equivalent. The arrow between them reads as "now
                // to yearly".
                showPlanPriceRow(
                    localizedString(R.string.yearly_switch_now),
                    paywallTextStyle(11.sp, color = PaywallColors.secondaryText, letterSpacing = 0.3.sp),
                    currentPrice,
                    paywallTextStyle(19.sp, FontWeight.SemiBold, PaywallColors.secondaryText)
                        .copy(textDecoration = TextDecoration.LineThrough),
                    PaywallColors.accent.copy(alpha = 0.07f),
                )
                Icon(ArrowForwardIcon, null, Modifier.size(18.dp), tint = PaywallColors.primary)
                showPlanPriceRow(
                    localizedString(R.string.yearly),
                    paywallTextStyle(11.sp, FontWeight.Medium, PaywallColors.primary, letterSpacing = 0.3.sp),
                    offer.yearlyMonthlyPrice,
                    paywallTextStyle(19.sp, FontWeight.Bold),
                    PaywallColors.primary.copy(alpha = 0.08f),
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // The CTA names the yearly price only when an offer supplies it; otherwise a generic
        // upgrade label is used.
        val ctaText = if (offer != null) {
            localizedString(R.string.yearly_switch_cta, offer.yearlyPrice)
        } else {
            localizedString(R.string.upgrade_to_annual_plan)
        }
        PaywallButton(ctaText, onSelect, height = 48.dp)
    }
}

/**
 * Asks billing to email an alternate payment route, at most once per address per 24 hours. Premium
 * users and users without an email are skipped. A held request logs the "held" result once per
 * screen, tracked through mailRequested. Otherwise the send time and address are stored first and
 * then billing sends. Success calls sendAlternatePaymentMail to log "sent"; failure shows the
 * billing-unavailable toast.
 */
fun sendAlternatePaymentMailIfNeeded(
    plan: State<PlanType>,
    authHelper: Lazy<AuthHelper>,
    userPrefs: Lazy<UserPrefs>,
    mailRequested: MutableState<Boolean>,
    billing: Lazy<SubscriptionBillingManager>,
    context: Context,
    localizedContext: Context,
    reason: String,
) {
    if (plan.value == PlanType.PREMIUM) {
        return
    }
    val email = authHelper.value.currentEmail() ?: return
    val now = System.currentTimeMillis()
    // Missing preferences default to an empty address and time 0, which always leads to a send for
    // a non-empty email.
    val mailedTo = userPrefs.value.preferences()?.getString("alternatePaymentMailedTo", "") ?: ""
    val mailedAt = userPrefs.value.preferences()?.getLong("alternatePaymentMailedAt", 0L) ?: 0L
    // Only one mail per address within a day.
    if (email.isEmpty() || email == mailedTo && mailedAt <= now && now - mailedAt < 86400000L) {
        if (!mailRequested.value) {
            sendAlternatePaymentMail(reason, mailRequested, "held")
        }
    } else {
        // The throttle record is written before the send, so a failed send still blocks another
        // attempt to the same address for a day.
        userPrefs.value.recordAlternatePaymentMail(now, email)
        mailRequested.value = true
        billing.value.sendAlternatePaymentMail(
            { sendAlternatePaymentMail(reason, mailRequested, "sent") },
            { showToast(localizedContext, R.string.google_play_billing_unavailable, context, 0) },
        )
    }
}

/**
 * Logs the outcome of the grace-period payment-fix poll with attempt and error counts, time since
 * startMillis, and the product id. A missing lastStatus is sent as -1 and a missing subscription
 * as an empty product id.
 */
fun logGraceFixPollResult(
    state: MutableState<SubscriptionInfo?>,
    outcome: String,
    attempts: Int,
    errors: Int,
    lastStatus: Int?,
    startMillis: Long,
) {
    val map = mapOf(
        "outcome" to outcome,
        "attempts" to attempts,
        "errors" to errors,
        "last_status" to (lastStatus ?: -1),
        "elapsed_ms" to System.currentTimeMillis() - startMillis,
        "product_id" to (state.value?.productId ?: ""),
    )
    AnalyticsFacade.trackEvent("grace_fix_poll_result", map)
}

/**
 * Starts the checkout on the IO dispatcher inside the caller's scope, so cancelling that scope
 * also cancels a checkout that has not finished.
 */
fun launchPremiumCheckout(context: Context, navController: L3.o_2, scope: CoroutineScope, productId: String, source: String) {
    scope.launch(Dispatchers.IO) {
        startPremiumCheckout(productId, context, navController, source)
    }
}

/**
 * Lays out the brand name, an optional status badge and the crown. The badge goes inline between
 * brand and crown when it fits, otherwise on its own line below. content receives 1 for the inline
 * slot and 2 for the stacked slot, which lets callers style each position.
 */
@Composable
fun BoxWithConstraintsScope.showBrandHeader(
    label: String?,
    labelColor: Color,
    accentColor: Color,
    textStyle1: TextStyle,
    textStyle2: TextStyle,
    content: @Composable (Int) -> Unit,
    shape: YearlyOfferHolder,
) {
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val available = maxWidth
    // The badge sits next to the brand name only when both fit on one line.
    val fitsInline = if (label == null) {
        true
    } else {
        remember(label, available, density, labelColor, accentColor) {
            val brand = measurer.measure("QUILLBOARD", textStyle1, maxLines = 1)
            val badge = measurer.measure(label, textStyle2.copy(fontSize = 11.sp), maxLines = 1)
            val brandWidth = with(density) { brand.size.width.toDp() }
            with(density) { badge.size.width.toDp() } + brandWidth + 62.dp <= available
        }
    }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("QUILLBOARD", softWrap = false, maxLines = 1, style = textStyle1)
            // This weighted box always takes the leftover width, even when empty, so the crown
            // stays pinned to the end of the row.
            Box(Modifier.weight(1f).padding(start = 8.dp), contentAlignment = Alignment.CenterEnd) {
                if (label != null && fitsInline) {
                    content(1)
                }
            }
            if (label != null && fitsInline) {
                Spacer(Modifier.width(10.dp))
            }
            // The crown is tinted from the palette, so a cancelled subscription gets its own icon
            // colour.
            Icon(CrownIcon, null, Modifier.size(22.dp), tint = shape.iconTint)
        }
        // In the stacked case the badge sits under the whole row, 10dp below it.
        if (label != null && !fitsInline) {
            Spacer(Modifier.height(10.dp))
            content(2)
        }
    }
}

/**
 * A full-width, flat, square-cornered clickable card. The same callback is passed both to the card
 * and to LoginPrompt.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showLoginButton(modifier: Modifier, onClickLogin: () -> Unit) {
    Card(
        onClick = onClickLogin,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(0.dp),
        backgroundColor = CardSurface,
        elevation = 0.dp,
    ) {
        LoginPrompt(onClickLogin)
    }
}

/**
 * Flat, bordered card holding the contact-support row. Taps are handled by ContactSupportRow
 * through the passed callback.
 */
@Composable
fun showContactSupportButton(onContactSupportClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = Color(4294962158),
        border = BorderStroke(1.dp, Color(4293212469).copy(alpha = 0.5f)),
        elevation = 0.dp,
    ) {
        ContactSupportRow(onContactSupportClick)
    }
}

/**
 * Paywall screen state hub. It reads billing, offer, auth and preference sources, runs effects
 * that react to product loading, billing readiness, plan changes and subscription status, and
 * computes pricing, CTA state and text, price details, intro-offer and yearly-switch data.
 * Everything is then passed into PaywallScreenBody inside a Scaffold. Most values are recomputed
 * on each recomposition from observed state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showPaywallContent(
    onSelectPremiumPlan: (String, String?, SubscriptionInfo?) -> Unit,
    onShowLogin: () -> Unit,
    onSuccessCallBack: KFunction<Unit>,
) {
    val context = LocalContext.current
    val localizedContext = localizedContext()
    val scope = rememberCoroutineScope()
    // Yearly is preselected and survives configuration changes. maybeShowOfferSheet sets it to
    // false when an exit offer is shown.
    val yearlySelected = rememberSaveable { mutableStateOf(true) }
    val prefs by appPreferenceModel()
    val billing = Injection.billing(context)
    val offerManager = Injection.offerConfig(context).offerManager
    val navController = LocalNavController.current
    val subscriptionApi = Injection.subscriptionApi(context)
    val authHelper = Injection.auth(context)
    val userPrefs = Injection.userPrefs(context)
    val activeProductId = prefs.billing.activeProductId.observeAsState()
    val planValue = userPrefs.value.plan.collectAsState()
    val plan = PlanType.fromValue(planValue.value)
    // rememberUpdatedState lets the long-running effects below read the latest plan without
    // restarting when it changes.
    val currentPlan = rememberUpdatedState(plan)
    val introOfferExpiresAt = prefs.introOffer.expiresAt.observeAsState()
    val introOfferStartTime = prefs.introOffer.startTime.observeAsState()
    // Resolved once per screen. An active offer's id wins; otherwise the remote-config free-trial
    // id is used when free trials are enabled; otherwise null. Any exception is swallowed by
    // runCatching, and all null results are stored as an empty string.
    val freeTrialOfferId = remember {
        val offerId = runCatching {
            val manager = offerManager.value
            if (manager.hasActiveOffer()) {
                manager.activeOfferId()
            } else if (manager.isFreeTrialEnabled()) {
                FirebaseRemoteConfig.getInstance().getString("frc_free_trial_offer_id")
            } else {
                null
            }
        }.getOrNull()
        mutableStateOf(offerId ?: "")
    }
    val purchaseState = billing.value.purchaseState.collectAsState()
    // Server-side subscription details, empty until refreshSubscription fills them. Several
    // remember blocks below are keyed on this value.
    val subscription = remember { mutableStateOf<SubscriptionInfo?>(null) }
    val purchaseEvents = billing.value.purchaseEvents.collectAsState()
    val restoreState = billing.value.restoreState.collectAsState()
    val subscriptionRefreshed = remember { mutableStateOf(false) }
    val lastCheckedPlan = remember { mutableStateOf<Pair<PlanType, String>?>(null) }
    val productId = activeProductId.value ?: ""
    val refreshed = subscriptionRefreshed.value
    val checkedPlan = lastCheckedPlan.value
    // After a refresh has completed, details are always shown. Before that, they are shown only
    // for a PREMIUM plan with a premium product id whose (plan, product) pair differs from
    // lastCheckedPlan. For example, PREMIUM with a premium id not yet checked gives true; FREE
    // gives false.
    val showSubscriptionDetails = if (!refreshed) {
        checkedPlan != Pair(plan, productId) && plan == PlanType.PREMIUM && PremiumProduct.isPremiumProductId(productId)
    } else {
        true
    }
    val refreshFailed = remember { mutableStateOf(false) }
    Injection.notifications(context).value
    val billingReady = billing.value.billingReady.collectAsState()
    val productsLoading = billing.value.productsLoading.collectAsState()
    val billingRetrying = remember { mutableStateOf(false) }
    val billingRetried = remember { mutableStateOf(false) }
    val pendingPurchase = remember { mutableStateOf(false) }
    val loginRequested = rememberSaveable { mutableStateOf(false) }
    val screenVisibility = rememberScreenVisibility()
    LaunchedEffect(Unit) {
        onPaywallShown(
            screenVisibility, onShowLogin, billing, productsLoading, authHelper, pendingPurchase, currentPlan,
            userPrefs, loginRequested, context, localizedContext,
        )
    }
    // Keyed on the Boolean value, so the effect restarts each time product loading flips between
    // true and false.
    LaunchedEffect(isLoadingState(productsLoading)) {
        onProductsLoadingChanged(
            onShowLogin, productsLoading, authHelper, currentPlan, userPrefs, loginRequested, billing, context,
            localizedContext,
        )
    }
    LaunchedEffect(Unit) {
        billing.value.refreshProducts()
    }
    LaunchedEffect(isEnabledState(billingReady)) {
        onBillingReadyChanged(scope, billingReady, billingRetrying, billing, billingRetried)
    }
    val subscriptionRefreshAttempted = rememberSaveable { mutableStateOf(false) }
    // Re-fetches the subscription whenever the local plan or the active product id changes. It
    // reports the outcome through the refresh flags and lastCheckedPlan.
    LaunchedEffect(plan, activeProductId.value) {
        refreshSubscription(
            activeProductId, plan, refreshFailed, subscriptionRefreshed, lastCheckedPlan, subscriptionApi,
            subscription, subscriptionRefreshAttempted,
        )
    }
    val gracePollRunning = remember { mutableStateOf(false) }
    val lastStatusCheck = prefs.billing.lastStatusCheck.observeAsState()
    // The grace-period poll is re-evaluated when the server status, its timestamp, or the locally
    // stored last status check changes. gracePollRunning is passed in alongside.
    LaunchedEffect(subscription.value?.status, subscription.value?.lastStatusTime, lastStatusCheck.value) {
        pollGracePeriodFix(context, subscription, lastStatusCheck, gracePollRunning, scope, subscriptionApi)
    }
    LaunchedEffect(subscription.value?.status) {
        onSubscriptionStatusChanged(subscription)
    }
    LaunchedEffect(Unit) {
        syncFreeTrialOffer(offerManager, freeTrialOfferId, scope)
    }
    // The sheet starts hidden, accepts every state change, and skips the half-expanded stop, so it
    // is either closed or fully open.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true,
    )
    val pendingPlan = rememberSaveable { mutableStateOf<String?>(null) }
    val offerSheetShown = rememberSaveable { mutableStateOf(false) }
    val pendingOffer = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(sheetState) {
        trackOfferSheet(sheetState, offerSheetShown, pendingOffer)
    }
    // For an existing premium subscriber the plan id decides the yearly flag: "premium-annual"
    // gives true and "premium" gives false. Everyone else follows the user's toggle.
    val isPremiumPlan = subscription.value?.planId == "premium" || subscription.value?.planId == "premium-annual"
    val yearly = if (isPremiumPlan) {
        subscription.value?.planId == "premium-annual"
    } else {
        yearlySelected.value
    }
    val config = FirebaseRemoteConfig.getInstance()
    val monthlyBasePlanId = config.getString("frc_active_monthly_base_plan_id_desktop_combined")
    val annualBasePlanId = config.getString("frc_active_annual_base_plan_id_desktop_combined")
    val billingManager = billing.value
    val selectedBasePlanId = if (yearly) annualBasePlanId else monthlyBasePlanId
    // Empty ids are turned into null so formattedPrice and isOfferAvailable are not asked about a
    // blank offer.
    val selectedOfferId = resolveOfferIdForPlan(yearly, offerManager, freeTrialOfferId, monthlyBasePlanId, billing)
        ?.ifEmpty { null }
    // Prices count as loaded once billing can format a price for the selected base plan and offer.
    val pricesLoaded = billingManager.formattedPrice(selectedBasePlanId, selectedOfferId) != null
    // Three-way result: null when there is no offer id or billing cannot tell yet, false when
    // billing reports the offer is not sold, and true when it is.
    val offerAvailable = resolveOfferIdForPlan(yearly, offerManager, freeTrialOfferId, monthlyBasePlanId, billing)
        ?.ifEmpty { null }
        ?.let { billing.value.isOfferAvailable(if (yearly) annualBasePlanId else monthlyBasePlanId, it) }
    // Back presses are intercepted. maybeShowOfferSheet either opens the exit-offer sheet or, when
    // no offer qualifies, calls navController.f().
    BackHandler {
        maybeShowOfferSheet(
            sheetState, scope, freeTrialOfferId, navController, offerManager, monthlyBasePlanId, billing,
            yearlySelected, pendingPlan, pendingOffer, offerSheetShown,
        )
    }
    val productsVersion = billing.value.productsVersion.collectAsState()
    val queryInProgress = billing.value.queryInProgress.collectAsState()
    val queryFailed = billing.value.queryFailed.collectAsState()
    // Restarts whenever the product catalogue version, query progress or query failure changes, so
    // a purchase waiting on products can continue once they arrive.
    LaunchedEffect(productsVersion.value, queryInProgress.value, queryFailed.value) {
        onProductsUpdated(
            billing, pendingPurchase, queryFailed, queryInProgress, authHelper, currentPlan, userPrefs,
            loginRequested, context, localizedContext,
        )
    }
    val validOfferId = resolveValidOfferId(freeTrialOfferId, offerManager, monthlyBasePlanId, billing)
    // A stored offer id that fails validation, or null when none is stored or it is valid. Keying
    // the effect on it logs each distinct unavailable id once.
    val unavailableOfferId = freeTrialOfferId.value.ifEmpty { null }?.takeIf { it != validOfferId }
    LaunchedEffect(unavailableOfferId) {
        logUnavailableOffer(unavailableOfferId)
    }
    val annualOfferPercentage = config.getLong("frc_annual_offer_percentage").toInt()
    // Monthly, intro and annual prices are recomputed only when products, billing readiness, the
    // offer or the config values change, not on every recomposition.
    val pricing = remember(
        productsVersion.value,
        isEnabledState(billingReady),
        validOfferId,
        monthlyBasePlanId,
        annualBasePlanId,
        annualOfferPercentage,
    ) {
        // parseOfferId yields a (percent, months) pair or null. The monthly price includes the
        // offer only when the id parses.
        val offer = offerManager.value.parseOfferId(validOfferId)
        val annualPhase = getBillingRepository(billing).pricingPhase(annualBasePlanId, null)
        val monthlyPrice = getBillingRepository(billing).formattedPrice(monthlyBasePlanId, if (offer != null) validOfferId else null)
        // Missing prices normalise from an empty string instead of failing.
        val price = PriceFormatter.normalize(monthlyPrice ?: "")
        val introPrice = if (offer != null) {
            getBillingRepository(billing).introPrice(monthlyBasePlanId, validOfferId)?.let { PriceFormatter.normalize(it) }
        } else {
            null
        }
        val annualPrice = PriceFormatter.normalize(getBillingRepository(billing).formattedPrice(annualBasePlanId, null) ?: "")
        PaywallPricing(
            price,
            offer?.first,
            offer?.second,
            introPrice,
            annualPrice,
            annualPhase?.let { PriceFormatter.priceBeforeDiscount(it, annualOfferPercentage) },
            annualPhase?.let { PriceFormatter.monthlyEquivalent(it) },
            if (annualOfferPercentage > 0) annualOfferPercentage else null,
        )
    }
    val freeTrial = offerManager.value.isFreeTrialEnabled()
    // Records when the displayed monthly price last changed. SideEffect runs after each successful
    // composition. The first price only seeds viewedPrice, so the timestamp stays 0 until a later
    // change.
    val lastPriceChange = remember { mutableLongStateOf(0L) }
    val viewedPrice = remember { mutableStateOf(pricing.monthlyPrice) }
    SideEffect {
        if (viewedPrice.value != pricing.monthlyPrice) {
            viewedPrice.value = pricing.monthlyPrice
            lastPriceChange.longValue = System.currentTimeMillis()
        }
    }
    val displayedPrice = if (yearly) pricing.yearlyDisplayPrice else pricing.monthlyDisplayPrice
    // Loading products, a pending purchase, or missing prices for an offer billing reports as not
    // sold all make the CTA unavailable.
    val unavailable = isLoadingState(productsLoading) || isPendingState(pendingPurchase) ||
        (!pricesLoaded && offerAvailable == false)
    // Example: prices loaded gives READY regardless of the other flags. Prices missing with
    // nothing loading or pending and offerAvailable null or true gives LOADING. Prices missing
    // while loading, pending, or with offerAvailable false gives UNAVAILABLE.
    val ctaState = if (pricesLoaded) {
        CtaState.READY
    } else if (!unavailable && offerAvailable != false) {
        CtaState.LOADING
    } else {
        CtaState.UNAVAILABLE
    }
    val ctaText = when (ctaState) {
        CtaState.READY -> buildCtaText(localizedContext, pricing, yearly, freeTrial)
        CtaState.UNAVAILABLE -> localizedContext.getString(R.string.google_play_billing_unavailable)
        CtaState.LOADING -> localizedContext.getString(R.string.paywall_cta_loading_prices)
    }
    val offerIdForPlan = resolveOfferIdForPlan(yearly, offerManager, freeTrialOfferId, monthlyBasePlanId, billing)
    val planOffer = offerManager.value.parseOfferId(offerIdForPlan)
    val locale = currentLocale()
    // The "afterwards" suffix appears only on the monthly plan when the resolved offer parses. It
    // uses the billing intro price for that offer, or an empty string if none.
    val afterwardsText = if (planOffer?.first != null && !yearly) {
        val price = getBillingRepository(billing).introPrice(
            if (yearly) annualBasePlanId else monthlyBasePlanId,
            resolveOfferIdForPlan(yearly, offerManager, freeTrialOfferId, monthlyBasePlanId, billing),
        )
        localizedContext.getString(R.string.afterwards, price ?: "")
    } else {
        null
    }
    // Chooses between the full charge note and the shorter buildPriceDetails text.
    val compactPriceDetails = prefs.paywall.compactPriceDetails.get()
    val chargeNoteRes = if (freeTrial) {
        R.string.you_will_be_charged_immediately_after_your_free_trial
    } else {
        R.string.you_will_be_charged_immediately_after_your_
    }
    // For example, a parsed monthly offer yields the offer summary followed by the afterwards
    // text, joined with ", ". A plain plan yields just its base price.
    val summary = listOfNotNull(
        buildPriceSummary(
            planOffer, yearly, localizedContext, annualBasePlanId, monthlyBasePlanId, billing, offerManager,
            freeTrialOfferId, locale,
        ),
        afterwardsText,
    ).joinToString(", ")
    val priceSummary = PriceFormatter.normalize(summary)
    val billingPeriodRes = if (yearly) R.string.billed_annually else R.string.billed_monthly
    val chargeNote = localizedString(chargeNoteRes, priceSummary, localizedString(billingPeriodRes))
    // Decision order: unavailable gives no details. Otherwise the remote-config flag and a
    // non-empty displayed price are required. Then non-compact mode uses chargeNote, compact mode
    // without a free trial uses buildPriceDetails, and compact mode with a free trial shows
    // nothing.
    val priceDetails = if (unavailable) {
        null
    } else if (config.getBoolean("frc_show_subscription_price_details_2") && displayedPrice.isNotEmpty()) {
        if (!compactPriceDetails) {
            chargeNote
        } else if (!freeTrial) {
            buildPriceDetails(localizedContext, pricing, yearly)
        } else {
            null
        }
    } else {
        null
    }
    val viewTracked = remember { mutableStateOf(false) }
    val planViewTimerElapsed = remember { mutableStateOf(false) }
    val displayedPriceState = rememberUpdatedState(displayedPrice)
    // The visibility callback and the effect below can both log the plan view. viewTracked, set on
    // the first call, lets the effect skip once a view has been recorded.
    val planScreenVisibility = rememberScreenVisibility { visibility ->
        logViewPlanScreen(context, viewTracked, displayedPriceState, visibility)
    }
    LaunchedEffect(Unit) {
        waitForPlanView(planViewTimerElapsed)
    }
    // Logs once after the plan-view timer from waitForPlanView has elapsed, provided a price is
    // shown and the CTA is not unavailable. Restarting on each key change re-checks the
    // conditions.
    LaunchedEffect(viewTracked.value, displayedPrice.isNotEmpty(), planViewTimerElapsed.value, unavailable) {
        if (displayedPrice.isNotEmpty() && !unavailable && planViewTimerElapsed.value && !viewTracked.value) {
            logViewPlanScreen(context, viewTracked, displayedPriceState, planScreenVisibility)
        }
    }
    // Discount and its end date for an intro offer the user is currently on.
    val introDiscount = remember(getSubscriptionInfo(subscription)) {
        run {
            // Without a plan id there is nothing to match an offer against, so no discount is
            // shown.
            val info = getSubscriptionInfo(subscription) ?: return@run null
            val planId = info.planId ?: return@run null
            val offerId = info.offerId
            val startTime: Long
            val resolvedOfferId: String
            // An offer id on the subscription itself is trusted along with its start time. Without
            // one, the locally stored intro offer is used only if it was for the same plan.
            if (offerId != null) {
                startTime = info.startTime ?: 0L
                resolvedOfferId = offerId
            } else {
                if (prefs.introOffer.planId.get() != planId) {
                    return@run null
                }
                startTime = prefs.introOffer.startTime.get()
                val infoStart = info.startTime
                // A locally stored start more than a day away from the server's start is treated
                // as a different subscription period, and the discount is dropped.
                if (infoStart != null && abs(infoStart - startTime) > 86400000L) {
                    return@run null
                }
                resolvedOfferId = prefs.introOffer.offerId.get()
            }
            // Unparseable or empty offer ids give null here, as does any exception from the
            // parser.
            val offer = runCatching {
                offerManager.value.parseOfferId(resolvedOfferId.ifEmpty { null })
            }.getOrNull() ?: return@run null
            val percent = offer.first
            val months = offer.second
            // With no next billing date, the current time is used as the reference point for the
            // offer-period check.
            val nextBilling = info.nextBillingDate ?: System.currentTimeMillis()
            if (!PriceFormatter.isWithinOfferPeriod(months, startTime, nextBilling)) {
                return@run null
            }
            // The end date is start plus the offer's months. For example, a start on the 15th with
            // a three-month offer ends on the 15th three months later. The result is a (percent,
            // end millis) pair.
            val end = Calendar.getInstance()
            end.timeInMillis = startTime
            end.add(Calendar.MONTH, months)
            percent to end.timeInMillis
        }
    }
    val currentPhase = remember(getSubscriptionInfo(subscription)) {
        getSubscriptionInfo(subscription)?.let { currentPricingPhase(it) }
    }
    // Prefers the subscription's own current pricing phase. Otherwise it falls back to the
    // catalogue price of the subscribed plan id, normalised.
    val currentPrice = remember(
        productsVersion.value,
        isEnabledState(billingReady),
        getSubscriptionInfo(subscription)?.planId,
        currentPhase,
    ) {
        currentPhase?.let { PriceFormatter.formatPrice(it) }
            ?: getSubscriptionInfo(subscription)?.planId
                ?.let { getBillingRepository(billing).formattedPrice(it, null) }
                ?.let { PriceFormatter.normalize(it) }
    }
    val offerLocale = currentLocale()
    val introOffer = remember(
        productsVersion.value,
        isEnabledState(billingReady),
        getSubscriptionInfo(subscription)?.planId,
        introDiscount,
        currentPhase,
        offerLocale,
    ) {
        run {
            val discount = introDiscount ?: return@run null
            val percent = discount.first
            val endMillis = discount.second
            val planId = getSubscriptionInfo(subscription)?.planId ?: return@run null
            // The discounted price is computed from the current phase if known, else the plan's
            // catalogue phase. Any missing piece hides the intro offer.
            val phase = currentPhase ?: getBillingRepository(billing).pricingPhase(planId, null) ?: return@run null
            val discounted = PriceFormatter.discountedPrice(phase, percent) ?: return@run null
            // The end date uses MEDIUM style in the current locale, and the remember is keyed on
            // that locale, so a language change reformats it.
            val endDate = DateFormat.getDateInstance(DateFormat.MEDIUM, offerLocale).format(Date(endMillis))
            PlanIntroOffer(percent, discounted, endDate)
        }
    }
    // Builds the monthly-to-yearly switch offer for the current subscription. Any missing annual
    // plan id, price, phase or monthly equivalent yields null, which hides the switch card.
    val yearlySwitch = remember(
        annualOfferPercentage,
        productsVersion.value,
        isEnabledState(billingReady),
        getSubscriptionInfo(subscription)?.planId,
        currentPrice,
        introDiscount,
        currentPhase,
    ) {
        run {
            val annualPlanId = resolveAnnualBasePlanId(getSubscriptionInfo(subscription)) ?: return@run null
            val annualPrice = getBillingRepository(billing).formattedPrice(annualPlanId, null) ?: return@run null
            val annualPhase = getBillingRepository(billing).pricingPhase(annualPlanId, null) ?: return@run null
            val annualMonthly = PriceFormatter.monthlyEquivalent(annualPhase) ?: return@run null
            val phase = currentPhase ?: getSubscriptionInfo(subscription)?.planId
                ?.let { getBillingRepository(billing).pricingPhase(it, null) }
            // Prices in different currencies can't be compared.
            val monthlyMicros = phase?.takeIf { it.currencyCode == annualPhase.currencyCode }?.priceMicros
            // Example: monthly 9,990,000 micros × 12 = 119,880,000. Against an annual price of
            // 79,990,000, isSaving is true. Then 79,990,000 × 100 / 119,880,000 = 66 by integer
            // division, so savings is 100 − 66 = 34.
            val isSaving = monthlyMicros?.let { it * 12 > annualPhase.priceMicros }
            val savings = if (monthlyMicros != null && isSaving == true) {
                val percent = (100L - annualPhase.priceMicros * 100L / (monthlyMicros * 12)).toInt()
                // Rounding can leave 0 or less, in which case no percentage is shown.
                if (percent > 0) percent else null
            } else {
                null
            }
            // The current price is shown as the struck-through "now" price only when no intro
            // discount applies and yearly is cheaper.
            val note = if (introDiscount == null && isSaving == true) currentPrice else null
            YearlySwitchOffer(note, annualMonthly, PriceFormatter.normalize(annualPrice), savings, isSaving)
        }
    }
    // Yearly selection passes a 0.75 scale into the screen body; monthly passes null.
    val offerCardScale = if (yearly) 0.75f else null
    Scaffold { padding ->
        PaywallScreenBody(
            padding, sheetState, ctaText, pricesLoaded, scope, productsLoading, offerAvailable, context,
            localizedContext, yearly, annualBasePlanId, monthlyBasePlanId, onSelectPremiumPlan, offerManager,
            billing, pricing, chargeNote, pendingPlan, pendingPurchase, freeTrialOfferId, subscription, config,
            compactPriceDetails, pendingOffer, plan, activeProductId, showSubscriptionDetails, isPremiumPlan,
            refreshFailed, yearlySelected, offerSheetShown, navController, priceDetails, purchaseState, prefs,
            currentPrice, introOffer, yearlySwitch, onSuccessCallBack, afterwardsText, offerCardScale, freeTrial,
            introOfferExpiresAt, introOfferStartTime, purchaseEvents, restoreState, gracePollRunning, planOffer,
            locale, lastPriceChange,
        )
    }
}

/**
 * Returns the stored offer id only if it parses or free trials are enabled, and billing does not
 * report it unavailable for basePlanId. An unknown (null) availability is accepted. An empty
 * stored id returns null.
 */
fun resolveValidOfferId(
    offerIdState: MutableState<String>,
    offerManager: Lazy<OfferManager>,
    basePlanId: String,
    billing: Lazy<SubscriptionBillingManager>,
): String? {
    val offerId = offerIdState.value.ifEmpty { null }
    if (offerId != null) {
        if ((offerManager.value.parseOfferId(offerId) != null || offerManager.value.isFreeTrialEnabled()) &&
            billing.value.isOfferAvailable(basePlanId, offerId) != false
        ) {
            return offerId
        }
    }
    return null
}

/**
 * A "premium" subscription maps to one config key for its annual base plan and every other plan id
 * maps to the combined key. A null subscription or plan id gives null.
 */
fun resolveAnnualBasePlanId(info: SubscriptionInfo?): String? {
    val planId = info?.planId ?: return null
    if (planId == "premium") {
        return FirebaseRemoteConfig.getInstance().getString("frc_active_annual_base_plan_id")
    }
    return FirebaseRemoteConfig.getInstance().getString("frc_active_annual_base_plan_id_desktop_combined")
}

/**
 * For a parsed offer on the monthly plan, builds a plural string from the offer price, the
 * formatted month count and a locale percent. For example, (50, 3) passes quantity 3 and "50%".
 * Otherwise it returns the base plan price, or an empty string when unpriced.
 */
fun buildPriceSummary(
    plan: Pair<Int, Int>?,
    annual: Boolean,
    context: Context,
    annualPlanId: String,
    monthlyPlanId: String,
    billing: Lazy<SubscriptionBillingManager>,
    pricing: Lazy<OfferManager>,
    state: MutableState<String>,
    locale: Locale,
): String {
    val basePlanId = if (annual) annualPlanId else monthlyPlanId
    if (plan?.first != null && !annual) {
        val resources = context.resources
        val months = plan.second
        val offerId = resolveOfferIdForPlan(annual, pricing, state, monthlyPlanId, billing)
        // An empty or null offer id falls back to the base plan's price without an offer.
        val price = billing.value.formattedPrice(basePlanId, if (offerId.isNullOrEmpty()) null else offerId) ?: ""
        val duration = formatMonths(plan.second, locale) ?: ""
        val percent = NumberFormat.getPercentInstance(locale).format(plan.first / 100.0)
        return resources.getQuantityString(R.plurals.x_price_for_y_months_z_off, months, price, duration, percent)
    }
    return billing.value.formattedPrice(basePlanId, null) ?: ""
}

/**
 * Handles back presses. An exit offer is shown only when exit offers are enabled, no offer is
 * already active, and the configured id parses and is confirmed available. Otherwise the skip
 * reason is logged and navController.f() is called instead.
 */
@OptIn(ExperimentalMaterialApi::class)
fun maybeShowOfferSheet(
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    offerIdState: MutableState<String>,
    navController: L3.o_2,
    offerManager: Lazy<OfferManager>,
    basePlanId: String,
    billing: Lazy<SubscriptionBillingManager>,
    yearlySelected: MutableState<Boolean>,
    pendingPlan: MutableState<String?>,
    pendingOffer: MutableState<String?>,
    offerSheetShown: MutableState<Boolean>,
) {
    val offerId: String? = if (offerManager.value.isExitOfferEnabled() && !offerManager.value.hasActiveOffer()) {
        val candidate = runCatching { offerManager.value.activeOfferId() }.getOrNull()
            ?.ifEmpty { null }
            ?.takeIf {
                offerManager.value.parseOfferId(it) != null &&
                    billing.value.isOfferAvailable(basePlanId, it) == true
            }
        if (candidate == null) {
            val configured = runCatching { offerManager.value.activeOfferId() }.getOrNull()?.ifEmpty { null }
            val reason = if (configured != null) {
                if (offerManager.value.parseOfferId(configured) != null) {
                    // A null availability means billing has not answered yet, which is reported as
                    // products not loaded. A false answer is reported as not sold.
                    if (billing.value.isOfferAvailable(basePlanId, configured) == null) {
                        "products_not_loaded"
                    } else {
                        "offer_not_sold_by_play"
                    }
                } else {
                    "offer_not_configured"
                }
            } else {
                "offer_not_configured"
            }
            AnalyticsFacade.trackEvent("show_offer_bottom_sheet_skipped", mapOf("reason" to reason))
        }
        candidate
    } else {
        null
    }
    // Showing the offer marks the exit offer as used, stores its id, switches to monthly and
    // clears pending plan and offer choices.
    if (offerId != null) {
        offerManager.value.setExitOfferShown(true)
        offerIdState.value = offerId
        // Monthly is forced because resolveOfferIdForPlan applies the stored offer id only to the
        // monthly plan.
        yearlySelected.value = false
        pendingPlan.value = null
        pendingOffer.value = null
        // offerSheetShown is set only after show() has finished its animation, which happens
        // inside the launched coroutine.
        scope.launch {
            sheetState.show()
            offerSheetShown.value = true
        }
    } else {
        navController.f()
    }
}

/**
 * Plain readers that return the current state value or the lazily created billing manager, so call
 * sites read the same value the Compose state holds.
 */
fun getSubscriptionInfo(state: MutableState<SubscriptionInfo?>): SubscriptionInfo? = state.value

fun isEnabledState(state: State<Boolean>): Boolean = state.value

fun isLoadingState(state: State<Boolean>): Boolean = state.value

fun isPendingState(state: MutableState<Boolean>): Boolean = state.value

fun getBillingRepository(billing: Lazy<SubscriptionBillingManager>): SubscriptionBillingManager = billing.value

/**
 * Only marks the mail as requested and logs the result with its reason. The send itself happens in
 * SubscriptionBillingManager.
 */
fun sendAlternatePaymentMail(reason: String, state: MutableState<Boolean>, result: String) {
    state.value = true
    val map = mapOf("result" to result, "reason" to reason)
    AnalyticsFacade.trackEvent("alternate_payment_mail", map)
}

/**
 * Handles a subscribe tap. Without loaded prices it recomputes LOADING or UNAVAILABLE the same way
 * the screen does, logs why the tap could not proceed, and shows a matching toast. With prices
 * loaded it logs the click and passes the base plan id, resolved offer id and current subscription
 * to onSelectPremiumPlan.
 */
fun handleSubscribeClick(
    pricesLoaded: Boolean,
    offerAvailable: Boolean?,
    context: Context,
    localizedContext: Context,
    yearly: Boolean,
    onSelectPremiumPlan: (String, String?, SubscriptionInfo?) -> Unit,
    productsLoading: State<Boolean>,
    pendingPurchase: MutableState<Boolean>,
    annualPlanId: String,
    monthlyPlanId: String,
    offerManager: Lazy<OfferManager>,
    offerIdState: MutableState<String>,
    billing: Lazy<SubscriptionBillingManager>,
    subscription: MutableState<SubscriptionInfo?>,
    trigger: String,
) {
    if (!pricesLoaded) {
        val ctaState = if (!isLoadingState(productsLoading) && !isPendingState(pendingPurchase) && offerAvailable != false) {
            CtaState.LOADING
        } else {
            CtaState.UNAVAILABLE
        }
        // The event depends on the state: LOADING gives a tap-while-loading event. UNAVAILABLE
        // with offerAvailable false gives "offer_not_sold_by_play", and any other UNAVAILABLE case
        // gives "offer_not_loaded".
        val event = if (ctaState == CtaState.LOADING) {
            Pair("subscription_purchase_tap_while_loading", null)
        } else if (offerAvailable == false) {
            Pair("subscription_purchase_error", "offer_not_sold_by_play")
        } else {
            Pair("subscription_purchase_error", "offer_not_loaded")
        }
        val name = event.first
        val error = event.second
        val map = if (error != null) {
            mapOf("error" to error, "source" to trigger)
        } else {
            mapOf("source" to trigger)
        }
        AnalyticsFacade.trackEvent(name, map)
        showToast(
            localizedContext,
            if (ctaState == CtaState.UNAVAILABLE) R.string.google_play_billing_unavailable else R.string.paywall_cta_loading_prices,
            context,
            0,
        )
        return
    }
    val plan = if (yearly) "yearly" else "monthly"
    AnalyticsFacade.trackEvent("subscription_subscribe_clicked", mapOf("trigger" to trigger, "plan" to plan))
    onSelectPremiumPlan(
        if (!yearly) monthlyPlanId else annualPlanId,
        resolveOfferIdForPlan(yearly, offerManager, offerIdState, monthlyPlanId, billing),
        subscription.value,
    )
}

/**
 * For yearly, returns the annual free-trial offer id from remote config when free trials are on,
 * else null. For monthly, returns the validated stored offer checked against basePlanId.
 */
fun resolveOfferIdForPlan(
    yearly: Boolean,
    offerManager: Lazy<OfferManager>,
    offerIdState: MutableState<String>,
    basePlanId: String,
    billing: Lazy<SubscriptionBillingManager>,
): String? {
    if (yearly) {
        if (offerManager.value.isFreeTrialEnabled()) {
            return FirebaseRemoteConfig.getInstance().getString("frc_free_trial_annual_offer_id")
        }
        return null
    }
    return resolveValidOfferId(offerIdState, offerManager, basePlanId, billing)
}

/**
 * Marks the view as tracked before checking visibility, so a call while the screen is hidden still
 * sets the flag but logs nothing. When visible, it logs the event with the displayed price and
 * sends it to server analytics.
 */
fun logViewPlanScreen(context: Context, state: MutableState<Boolean>, priceState: State<String>, holder: ScreenVisibility) {
    state.value = true
    if (!holder.isVisible()) return
    val value = priceState.value
    AnalyticsFacade.trackEvent("view_plan_screen", mapOf("priceString" to value))
    Injection.serverAnalytics(context).value.logEvent("view_plan_screen")
}

/**
 * One weighted price cell, so two cells in a row split the width equally. Label and price shrink
 * to at most 8sp and 13sp to fit, and a fixed per-month caption follows.
 */
@Composable
fun RowScope.showPlanPriceRow(label: String, labelStyle: TextStyle, price: String, priceStyle: TextStyle, backgroundColor: Color) {
    Column(
        Modifier.weight(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AutoResizeText(rememberUppercase(label), labelStyle, minFontSize = 8.sp)
        Spacer(Modifier.height(2.dp))
        AutoResizeText(price, priceStyle, minFontSize = 13.sp)
        Text(
            localizedString(R.string.per_month),
            maxLines = 1,
            style = paywallTextStyle(11.5.sp, color = PaywallColors.secondaryText),
        )
    }
}

/**
 * Membership card. A translucent circle is offset past the top-right corner and clipped by the
 * rounded box. Below it come the brand header with an optional status badge, the title, an
 * optional plan and date row, and an optional note and action separated by a thin rule.
 */
@Composable
fun showMembershipDetails(
    planName: String?,
    dateLabel: String?,
    date: String?,
    statusLabel: String?,
    accentColor: Color,
    palette: YearlyOfferHolder,
    note: String?,
    action: LabeledAction?,
) {
    val contentColor = palette.textColor
    val captionStyle = paywallTextStyle(11.sp, color = contentColor.copy(alpha = 0.55f), letterSpacing = 0.4.sp)
    val valueStyle = paywallTextStyle(15.sp, FontWeight.Medium, contentColor)
    Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(palette.background)) {
        Box(
            Modifier.align(Alignment.TopEnd)
                .offset(30.dp, (-30).dp)
                .size(160.dp)
                .clip(CircleShape)
                .background(CardBackground.copy(alpha = 0.45f)),
        )
        Column(Modifier.padding(start = 22.dp, top = 22.dp, end = 22.dp, bottom = 20.dp)) {
            val brandStyle = paywallTextStyle(13.sp, FontWeight.Medium, contentColor.copy(alpha = 0.6f), letterSpacing = 0.6.sp)
            val statusStyle = paywallTextStyle(12.5.sp, FontWeight.Medium, accentColor)
            // The badge ignores its slot index, so it looks the same inline or stacked.
            val statusBadge: @Composable (Int) -> Unit = { _ ->
                Text(statusLabel ?: "", maxLines = 1, style = statusStyle)
            }
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                showBrandHeader(statusLabel, contentColor, accentColor, brandStyle, statusStyle, statusBadge, palette)
            }
            Spacer(Modifier.height(34.dp))
            Text(
                localizedString(R.string.premium),
                style = paywallTextStyle(28.sp, FontWeight.Bold, contentColor, letterSpacing = (-0.3).sp),
            )
            // A date is shown only when both the label and the value are present. The row appears
            // if either the plan or a complete date exists.
            val hasDate = date != null && dateLabel != null
            if (planName != null || hasDate) {
                Spacer(Modifier.height(18.dp))
                Row(verticalAlignment = Alignment.Bottom) {
                    Column(Modifier.weight(1f)) {
                        if (planName != null) {
                            Text(rememberUppercase(localizedString(R.string.plan)), style = captionStyle)
                            Spacer(Modifier.height(2.dp))
                            Text(planName, overflow = TextOverflow.Ellipsis, maxLines = 2, style = valueStyle)
                        }
                    }
                    if (hasDate) {
                        Spacer(Modifier.width(12.dp))
                        Column(horizontalAlignment = Alignment.End) {
                            Text(rememberUppercase(dateLabel ?: ""), style = captionStyle)
                            Spacer(Modifier.height(2.dp))
                            Text(date ?: "", maxLines = 1, style = valueStyle)
                        }
                    }
                }
            }
            if (note != null || action != null) {
                Spacer(Modifier.height(18.dp))
                Box(Modifier.fillMaxWidth().height(1.dp).background(contentColor.copy(alpha = 0.12f)))
                Spacer(Modifier.height(16.dp))
                if (note != null) {
                    Text(
                        note,
                        style = paywallTextStyle(13.sp, color = contentColor.copy(alpha = 0.75f), lineHeight = 19.sp),
                    )
                }
                // The 12dp gap is added only when a note sits above the button.
                if (action != null) {
                    if (note != null) {
                        Spacer(Modifier.height(12.dp))
                    }
                    PaywallButton(action.text, action.onClick, brush = action.brush, height = 48.dp)
                }
            }
        }
    }
}

/**
 * Clickable row exposed to accessibility as a button, with an optional trailing value before the
 * icon.
 */
@Composable
fun showIconInfoRow(title: String, icon: ImageVector, onClick: () -> Unit, value: String? = null) {
    Row(
        Modifier.fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            Modifier.weight(1f),
            style = paywallTextStyle(15.5.sp, FontWeight.Medium, PaywallColors.primaryText),
        )
        if (value != null) {
            Text(
                value,
                Modifier.padding(horizontal = 8.dp),
                style = paywallTextStyle(13.sp, color = PaywallColors.secondaryText),
            )
        }
        Icon(icon, null, Modifier.size(16.dp), tint = PaywallColors.secondaryText)
    }
}

/**
 * Full-width column with rounded corners and a faint accent border but no background. Content
 * clipped to the shape keeps its corners.
 */
@Composable
fun showCardContainer(content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    Column(
        Modifier.fillMaxWidth()
            .clip(shape)
            .border(1.dp, PaywallColors.accent.copy(alpha = 0.2f), shape),
    ) {
        content()
    }
}

/**
 * Turns a subscription into the membership card. Purchased, renewed, recovered and restarted count
 * as active. Cancelled and grace-period statuses change the label, note, palette and action. The
 * yearly switch card and the management actions follow below.
 */
@Composable
fun showManageSubscriptionCard(
    modifier: Modifier,
    info: SubscriptionInfo,
    price: String?,
    introOffer: PlanIntroOffer?,
    yearlySwitch: YearlySwitchOffer?,
    openSubscriptionManagementScreen: (String) -> Unit,
    onFixPayment: () -> Unit,
    paymentFixed: Boolean,
    onSwitchToYearly: (() -> Unit)?,
) {
    val status = info.status
    val isActive = status == SubscriptionStatus.SUBSCRIPTION_PURCHASED.code ||
        status == SubscriptionStatus.SUBSCRIPTION_RENEWED.code ||
        status == SubscriptionStatus.SUBSCRIPTION_RECOVERED.code ||
        status == SubscriptionStatus.SUBSCRIPTION_RESTARTED.code
    val isCancelled = status == SubscriptionStatus.SUBSCRIPTION_CANCELED.code
    val inGracePeriod = status == SubscriptionStatus.SUBSCRIPTION_IN_GRACE_PERIOD.code
    val annualPlan = info.isAnnualPlan
    val canSwitchToYearly = annualPlan == false && onSwitchToYearly != null
    // Read from remote config once per card instance and passed to showAnnualOfferCard as its
    // fallback percentage.
    val annualOfferPercentage = remember {
        FirebaseRemoteConfig.getInstance().getString("frc_annual_offer_percentage")
    }
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // A null isAnnualPlan means the period is unknown, so no plan label is built.
        val planLabel = if (annualPlan == null) {
            null
        } else {
            localizedString(if (annualPlan) R.string.yearly else R.string.monthly)
        }
        val nextBillingDate = info.nextBillingDate
        val renewalDate = if (nextBillingDate == null) {
            null
        } else {
            DateFormat.getDateInstance(DateFormat.MEDIUM, currentLocale()).format(Date(nextBillingDate))
        }
        // The discounted intro price takes precedence. The plan name reads "<period> · <price>",
        // or just the period when there is no price.
        val displayPrice = introOffer?.price ?: price
        val planName = if (planLabel != null && !displayPrice.isNullOrEmpty()) {
            "$planLabel \u00b7 $displayPrice"
        } else {
            planLabel
        }
        // Active subscriptions label the date as the next renewal and cancelled ones as the end of
        // premium. Other statuses show no date label, which hides the date column.
        val dateLabel = if (isActive) {
            localizedString(R.string.membership_next_renewal)
        } else if (isCancelled) {
            localizedString(R.string.membership_premium_ends)
        } else {
            null
        }
        // The "payment failed" badge disappears once paymentFixed is true, even while the status
        // is still grace period.
        val statusLabel = if (isCancelled) {
            localizedString(R.string.plan_status_cancelled)
        } else if (inGracePeriod && !paymentFixed) {
            localizedString(R.string.plan_status_payment_failed)
        } else {
            null
        }
        val accentColor = if (isCancelled) CancelledAccent else PremiumAccent
        val palette = if (isCancelled) CancelledMembership else LavenderMembership
        // Notes are checked in order: cancelled with a date, cancelled without a date, grace
        // period fixed, grace period unfixed, then an active intro offer with a known full price.
        // The first match wins.
        val note = if (isCancelled && renewalDate != null) {
            localizedString(R.string.membership_cancelled_note, renewalDate)
        } else if (isCancelled) {
            localizedString(R.string.your_subscription_has_been_canceled_and_will_become_inactive_at_the_end_of_the)
        } else if (inGracePeriod && paymentFixed) {
            localizedString(R.string.payment_method_updated_premium_continues)
        } else if (inGracePeriod) {
            localizedString(R.string.grace_notice_update_payment_to_keep_premium)
        } else if (introOffer != null && price != null && price.isNotEmpty()) {
            val noteRes = if (annualPlan == true) R.string.membership_offer_note_yearly else R.string.membership_offer_note_monthly
            val percent = NumberFormat.getPercentInstance(currentLocale()).format(introOffer.percent / 100.0)
            localizedString(noteRes, percent, introOffer.price, introOffer.endDate, price)
        } else {
            null
        }
        val action = if (isCancelled) {
            // The resubscribe label names the period and price only when both are known; otherwise
            // it is generic.
            val text = if (displayPrice != null && displayPrice.isNotEmpty() && annualPlan != null) {
                if (annualPlan) {
                    localizedString(R.string.resubscribe_yearly, displayPrice)
                } else {
                    localizedString(R.string.resubscribe_monthly, displayPrice)
                }
            } else {
                localizedString(R.string.resubscribe)
            }
            LabeledAction(text, ResubscribeGradient) { openSubscriptionManagementScreen("resubscribe") }
        } else if (inGracePeriod && !paymentFixed) {
            LabeledAction(localizedString(R.string.update_payment_method), PaymentGradient, onFixPayment)
        } else {
            null
        }
        showMembershipDetails(planName, dateLabel, renewalDate, statusLabel, accentColor, palette, note, action)
        // The switch card needs a monthly plan, a switch callback and an active or cancelled
        // status. isSaving must not be false, so an unknown saving (null, as with different
        // currencies) still shows it.
        if (canSwitchToYearly && (isActive || isCancelled) && yearlySwitch != null && yearlySwitch.isSaving != false) {
            showAnnualOfferCard(yearlySwitch, annualOfferPercentage) { onSwitchToYearly?.invoke() }
        }
        showCardContainer {
            ManageSubscriptionActions(inGracePeriod, isActive, openSubscriptionManagementScreen)
        }
    }
}

/**
 * Rounded, bordered card that holds PremiumBenefitsRow and is inset 16dp horizontally.
 */
@Composable
fun showDivider(modifier: Modifier) {
    Card(
        modifier = modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp).fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = CardBackground,
        border = BorderStroke(1.dp, LavenderAccent.copy(alpha = 0.25f)),
        elevation = 0.dp,
    ) {
        PremiumBenefitsRow()
    }
}

/**
 * Flat clickable card for one plan option. Selection, price, subtitle, scale and the nav
 * controller are passed through to PlanSelectorContent, which draws them.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showPlanSelector(
    modifier: Modifier,
    selected: Boolean,
    onSelect: () -> Unit,
    list: ArrayList<String>,
    price: String?,
    subtitle: String?,
    scale: Float?,
) {
    val navController = LocalNavController.current
    Card(
        onClick = { onSelect() },
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = SelectorColor,
        border = BorderStroke(1.dp, SelectorColor.copy(alpha = 0.5f)),
        elevation = 0.dp,
    ) {
        PlanSelectorContent(list, selected, subtitle, price, navController, scale)
    }
}
