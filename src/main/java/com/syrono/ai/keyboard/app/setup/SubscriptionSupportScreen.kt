/*
 * Shows a payment-support help screen as a list of five expandable question cards, with at most
 * one open at a time. SubscriptionSupportScreen resolves the strings and preferences, holds the
 * index of the open card in remembered state, and gives each card its open flag and callbacks.
 * ExpandableSection draws one card and leaves its body to CtButtonSlot. Taps come back up through
 * callbacks: onExpandClick changes the open index, the support button logs analytics and starts a
 * support email, and the guide button navigates to the "guide" route.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.analytics.DebugPaymentIssue
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.grey6
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.components.CtButtonSlot
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.home.sendSupportEmail
import com.syrono.ai.keyboard.blockingPref
import app.signin.LicenseType

@Composable
fun SubscriptionSupportScreen() {
    val ctx = LocalContext.current
    val onboardingPrefs by ctx.blockingPref()
    val prefs by florisPreferenceModel()
    val navController = LocalNavController.current
    // Both country values are read with get() while composing, and are later joined as
    // "currency/ip" in the support email call.
    val countryFromCurrency = prefs.device.countryFromCurrency.get()
    val countryFromIp = prefs.device.countryFromIp.get()

    // The stored raw value of the selected plan is turned into a LicenseType, which is passed on
    // to the support email.
    val plans = LicenseType.fromRawValue(onboardingPrefs.getSelectedPlan())
    val titleContactSupport = stringResource(R.string.payment_error)
    val titleChromeExtension = stringResource(R.string.install_chrome_extension)
    val title1 = stringResource(R.string.whats_included_in_premium_plan)
    val title2 = stringResource(R.string.how_upgrading_to_annual_plan)
    val title3 = stringResource(R.string.subscribed_but_can_t_use_after_reinstalling)
    val text1 = stringResource(R.string.premium_plan_includes_everything)
    val text2 = stringResource(R.string.payments_are_handled_by_google_play_tap_contact_support_below_for_assistance)
    val text3 = stringResource(R.string.find_the_link_on_the_syrono_website_www_syrono_co_and_watch_the_video_below_for_a_detailed_step_by_step_guide)
    val text2_1 = stringResource(R.string.upgrading_adds_1_year_to_your_remaining_time_for_example_if_15_days_are_left_you_ll_get_365_15_days_after_payment)
    val text3_1 = stringResource(R.string.make_sure_you_re_signed_in_with_the_account_used_for_your_syrono_subscription_that_should_resolve_the_issue)

    // The order of the pairs fixes each card's index, which the open state stores. The
    // contact-support card is at index 1 and the Chrome extension card is at index 2.
    val pages = listOf(
        title1 to text1,
        titleContactSupport to text2,
        titleChromeExtension to text3,
        title2 to text2_1,
        title3 to text3_1,
    )

    // Holds the index of the open card, and -1 means no card is open. For example, tapping card 2
    // sets it to 2, tapping card 4 next sets it to 4 and closes card 2, and tapping card 4 again
    // sets it back to -1.
    val expanded = remember { mutableStateOf(-1) }

    // Runs only when the contact-support button inside a card is pressed. It first logs the click
    // and then hands off to the email helper.
    fun contactSupportSendMail() {
        Analytics.logEvent(
            name = "clicked_payment_support",
            data = mapOf(
                "source" to "topbar"
            )
        )

        // Record the click only while payment issue tracking is running
        if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.lastPurchasedTime.get())) {
            DebugPaymentIssue.trackEvent("clicked_payment_support", null)
        }

        // Passes the plan, the subject and body text from resources, the country pair and the
        // "FAQ_support" tag, in the order sendSupportEmail expects.
        ctx.sendSupportEmail(
            plans,
            ctx.getString(R.string.payment_support),
            ctx.getString(R.string.i_am_facing_issues_with_subscription),
            "$countryFromCurrency/$countryFromIp",
            "FAQ_support"
        )
    }

    // The back arrow in the top bar pops the navigation back stack and does not reset the open
    // index first.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.payment_support)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        content = { innerPadding ->
            LazyColumn(modifier = Modifier.padding(innerPadding)) {
                // Each pair is split into title and text. The button flags come from comparing the
                // title text to the resolved strings, so any card whose title equals one of those
                // strings shows that button.
                itemsIndexed(pages) { index, (title, text) ->
                    ExpandableSection(
                        title = title,
                        content = text,
                        isExpanded = expanded.value == index,
                        shouldShowSupportButton = title == titleContactSupport,
                        shouldShowGuideButton = title == titleChromeExtension,
                        onContactSupportClick = { contactSupportSendMail() },
                        openGuide = { navController.navigate("guide") },
                        // Tapping the open section collapses it, any other tap opens that section
                        onExpandClick = { expanded.value = if (expanded.value == index) -1 else index }
                    )
                }
            }
        }
    )
}

/**
 * Draws one card and holds no state of its own. Whether it is open, and what happens on each tap,
 * all come from the caller's parameters.
 */
@Composable
fun ExpandableSection(
    title: String,
    content: String,
    isExpanded: Boolean,
    shouldShowSupportButton: Boolean,
    shouldShowGuideButton: Boolean,
    onContactSupportClick: () -> Unit,
    openGuide: () -> Unit,
    onExpandClick: () -> Unit
) {
    // The click handler sits on the whole card, so a tap on the title row or the open body both
    // call onExpandClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable { onExpandClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = grey6)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                    color = Color.Black,
                    style = subtitle1
                )
                // The arrow points up while the card is open and down while it is closed, so it
                // always matches isExpanded.
                Icon(
                    imageVector = if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    tint = Color.Gray
                )
            }
            // The body is built only while isExpanded is true, and it animates in and out when the
            // flag changes.
            AnimatedVisibility(visible = isExpanded) {
                // CtButtonSlot gives back a function, which is called with this AnimatedVisibility
                // scope. Its arguments are positional: the body text, the support flag and its
                // callback, then the guide flag and its callback.
                CtButtonSlot(
                    content,
                    shouldShowSupportButton,
                    onContactSupportClick,
                    shouldShowGuideButton,
                    openGuide
                ).invoke(this)
            }
        }
    }
}
