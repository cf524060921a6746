/*
 * Builds the FAQ screen, whose rows expand one at a time, and a card composable that shows a
 * single expandable help entry. FaqScreen reads the plan name and price from app preferences and
 * the license type from the onboarding license flow. It then hands the question and answer pairs,
 * their analytics labels, the open row index and the contact-sheet flag to FaqList. Contacting
 * payment support logs an analytics event, sometimes a server event, and opens a support request
 * tagged with the license and the plan. showPaymentHelpCard only lays out a clickable card and
 * delegates its contents to ExpandableCardContent.
 */
package app.paywall

import app.signin.LicenseType
import analytics.Analytics
import app.analytics2.ServerAnalytics
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.backup.AppResolver
import com.syrono.ai.keyboard.R
import delegate.getValue
import localization.localizedStringResource
import app.navigation.LocalNavControllerHolder
import preferences.PreferenceDelegates
import support.FaqTopBar
import support.SupportHelper
import app.theme.AppColors
import ui.BackHandlerHolder

@Composable
fun FaqScreen() {
    val context = LocalContext.current
    val onboardingPrefs by AppResolver.provideOnboardingPrefs(context)
    val prefs by PreferenceDelegates.appPrefs()
    val navController = LocalNavControllerHolder.current
    val planName = prefs.currentPlan.planName.value
    val planPrice = prefs.currentPlan.planPrice.value
    // collectAsState recomposes the screen whenever the license flow emits, so activeLicense,
    // which openPaymentSupport captures, follows the latest value.
    val licenseState = onboardingPrefs.licenseFlow.collectAsState()
    val activeLicense = LicenseType.fromRawValue(licenseState.value)
    // These two labels are held in their own values because FaqList receives them separately, and
    // they also serve as questions inside faqItems.
    val paymentSupportLabel = localizedStringResource(R.string.payment_error)
    val desktopAppLabel = localizedStringResource(R.string.faq_install_desktop_app)
    // Each pair corresponds by position to a label in faqAnalyticsLabels, with five of each, so
    // the two lists have to be edited together.
    val faqItems = listOf(
        localizedStringResource(R.string.whats_included_in_premium_plan) to localizedStringResource(R.string.premium_plan_includes_everything),
        paymentSupportLabel to localizedStringResource(R.string.payments_are_handled_by_google_play_tap_contact_support_below_for_assistance),
        desktopAppLabel to localizedStringResource(R.string.faq_install_desktop_app_answer),
        localizedStringResource(R.string.how_upgrading_to_annual_plan) to localizedStringResource(R.string.upgrading_adds_1_year_to_your_remaining_time_for_example_if_15_days_are_left_you_ll_get_365_15_days_after_payment),
        localizedStringResource(R.string.subscribed_but_can_t_use_after_reinstalling) to localizedStringResource(R.string.make_sure_you_re_signed_in_with_the_account_used_for_your_syrono_subscription_that_should_resolve_the_issue),
    )
    val faqAnalyticsLabels = listOf(
        "premium_includes", "payment_error", "desktop_app", "annual_upgrade", "reinstall",
    )
    // PaywallActions(9) is remembered, so the same instance is handed to
    // BackHandlerHolder.OffHandler on every recomposition.
    BackHandlerHolder.OffHandler(remember { PaywallActions(9) })
    // -1 means no row is open, and onFaqExpand toggles the value, so at most one row is open at a
    // time: with row 2 open, tapping 2 sets it to -1 and tapping 4 sets it to 4.
    var openFaqIndex by remember { mutableStateOf(-1) }
    var showFaqContactSheet by remember { mutableStateOf(false) }

    // The server event is sent only when ServerAnalytics.isEligible accepts the stored first-open
    // time, while the local analytics event is always logged first.
    fun openPaymentSupport(source: String) {
        Analytics.logEvent("clicked_payment_support", mapOf("source" to source))
        if (ServerAnalytics.isEligible(prefs.firstOpenTime.value)) {
            ServerAnalytics.logEvent("clicked_payment_support", null)
        }
        // The subject is fixed, and the body is resolved through context.getString when the click
        // happens. The plan is sent as "name/price", so a plan Pro at 9.99 gives "Pro/9.99".
        SupportHelper.contactSupport(
            context,
            activeLicense,
            "Payment Support",
            context.getString(R.string.i_am_facing_issues_with_subscription),
            "$planName/$planPrice",
            "FAQ_support",
        )
    }

    Scaffold(
        topBar = { FaqTopBar(navController) },
    ) { innerPadding ->
        FaqList(
            innerPadding = innerPadding,
            faqItems = faqItems,
            paymentSupportLabel = paymentSupportLabel,
            desktopAppLabel = desktopAppLabel,
            faqLabels = faqAnalyticsLabels,
            openFaqIndex = openFaqIndex,
            onFaqExpand = { i -> openFaqIndex = if (openFaqIndex == i) -1 else i },
            showFaqContactSheet = showFaqContactSheet,
            onShowFaqContactSheetChange = { showFaqContactSheet = it },
            onContactSupport = { source -> openPaymentSupport(source) },
        )
    }
}

/**
 * The caller owns the expansion and contact-sheet state: a tap anywhere on the card only calls
 * onExpandClick, and isExpanded decides what is drawn. onDismissContactSheet may be null and is
 * passed on unchanged.
 */
@Composable
fun showPaymentHelpCard(
    title: String,
    content: String,
    isExpanded: Boolean,
    showContactSheet: Boolean,
    supportEnabled: Boolean,
    onDismissContactSheet: (() -> Unit)?,
    onContactSupportClick: () -> Unit,
    onExpandClick: () -> Unit,
) {
    val stateShape = RoundedCornerShape(12.dp)
    val stateColors = CardDefaults.cardColors(containerColor = AppColors.cardBackgroundColor())
    // clickable is chained after this padding, so the tap area covers the card itself but not the
    // 16dp by 8dp margin around it.
    val stateWeight = Modifier
        .fillMaxWidth(1f)
        .padding(horizontal = 16.dp, vertical = 8.dp)

    Card(
        modifier = stateWeight
            .clickable { onExpandClick() },
        shape = stateShape,
        colors = stateColors,
    ) {
        ExpandableCardContent(
            isExpanded = isExpanded,
            title = title,
            content = content,
            showContactSheet = showContactSheet,
            onContactSupportClick = onContactSupportClick,
            supportEnabled = supportEnabled,
            onDismissContactSheet = onDismissContactSheet,
        )
    }
}
