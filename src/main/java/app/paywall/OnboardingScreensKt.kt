/*
 * Compose building blocks for the onboarding and paywall flow. They include trial and subscribe
 * buttons, offer and sign-in sheets wrapped in PaywallContainer, a pricing-plan picker with a
 * free-trial accordion and day timeline, trust badges whose logos fade in one after another, step
 * badges, and the keyboard setup screen. PricingPlans turns a PaywallPricing into two
 * ConversationItem cards, orders them by whether an intro offer exists, and reports plan taps
 * through onSelectPlan as a Boolean. SetupScreen writes onboarding bookkeeping once when it first
 * composes, then watches the keyboard's enabled and selected state and leaves through
 * resolveStartDestination once both are true. Apart from small remembered flags, state lives in
 * the caller, which supplies every callback.
 */
@file:JvmName("OnboardingScreensKt")
@file:JvmMultifileClass

package app.paywall

import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import app.analytics2.AnalyticsFacade
import app.country.KeyboardStatus
import app.lifecycle.OnResumeEffect
import app.localization.currentLocale
import app.localization.localizedPlural
import app.localization.localizedString
import app.navigation.LocalNavController
import app.onBoardingPreference
import app.resources.drawablePainter
import app.serverAnalytics
import app.signin.OnBoardingPreference
import app.subscription.PriceAmount
import app.theme.AppColors
import app.rennebex.SetupPathStore
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import java.text.NumberFormat
import kotlinx.coroutines.delay

/**
 * Full-width call-to-action. The enabled flag changes only the container colour and whether the
 * click is forwarded. The Button itself stays clickable, so a press while enabled is false is
 * swallowed rather than blocked, and it still shows the normal pressed feedback.
 */
@Composable
fun TrialButton(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Button(
        onClick = { if (enabled) onClick() },
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (enabled) AppColors.buttonAccent
            else MaterialTheme.colorScheme.primary
        )
    ) {
        Text(
            text = "Start my 7-day free trial",
            style = MaterialTheme.typography.titleSmall.copy(
                fontWeight = FontWeight.ExtraBold,
                fontSize = 18.sp,
                letterSpacing = 0.5.sp
            )
        )
    }
}

/**
 * Formats the optional percentOff as a locale percent string, then hands every offer field to
 * OfferSheetContent inside the shared paywall container.
 */
@Composable
fun OfferBanner(
    percentOff: Int?,
    savings: Int?,
    offerPrice: String,
    countdown: String?,
    subtitle: String?,
    onCtaClicked: () -> Unit,
    onClose: () -> Unit
) {
    // percentOff is a whole number, so it is divided by 100 before formatting. For example, 25
    // becomes 0.25, which the percent formatter renders as 25% or the locale's own form. A null
    // percentOff stays null, so the sheet receives no percent text.
    val percent = if (percentOff == null) {
        null
    } else {
        NumberFormat.getPercentInstance(currentLocale()).format(percentOff / 100.0)
    }
    PaywallContainer {
        // The argument order here differs from this function's parameter order: onCtaClicked comes
        // before subtitle, and countdown comes last. Any edit must follow OfferSheetContent's
        // positional order, not OfferBanner's.
        OfferSheetContent(percent, savings, offerPrice, onCtaClicked, subtitle, onClose, countdown)
    }
}

/**
 * Accordion card. The badge and the no-payment line are always visible. Tapping anywhere on the
 * card flips the expanded flag, which shows or hides TrialTimeline beneath it and turns the arrow
 * icon.
 */
@Composable
fun FreeTrialBanner() {
    // Plain remember, not rememberSaveable, so the card collapses again whenever it leaves
    // composition or the activity is recreated.
    val expanded = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.trialHighlight.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
            .border(1.dp, AppColors.trialHighlight.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
            .clickable { expanded.value = !expanded.value } // accordion
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The empty 24dp spacer on the left sits opposite the 36dp arrow on the right. With
            // SpaceBetween, this keeps the badge near the middle instead of pushed to the left
            // edge.
            Spacer(Modifier.width(24.dp))
            Box(
                modifier = Modifier
                    .background(AppColors.trialHighlight, RoundedCornerShape(8.dp))
                    .padding(horizontal = 10.dp, vertical = 5.dp)
            ) {
                Text(
                    text = "\ud83c\udf89 FREE FOR 7 DAYS",
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = AppColors.onTrialHighlight,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            // The arrow points up while expanded and down while collapsed. It reads the same state
            // the clickable modifier toggles.
            Icon(
                painter = drawablePainter(
                    if (expanded.value) R.drawable.ic_keyboard_arrow_up else R.drawable.ic_keyboard_arrow_down
                ),
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = AppColors.trialHighlight
            )
        }

        Spacer(Modifier.height(6.dp))

        Text(
            text = localizedString(R.string.no_payment_now_cancel_anytime),
            style = MaterialTheme.typography.bodySmall.copy(
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center
            )
        )

        // Details
        AnimatedVisibility(
            visible = expanded.value,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            // Both the enter and exit transitions combine a height change with a fade, so the
            // card's height animates rather than jumping when the timeline appears.
            TrialTimeline()
        }
    }
}

/**
 * Three fixed milestones laid out left to right: day 0, day 6 and day 7. The first item is active,
 * so it draws no connector on its left. The last is muted, so it draws none on its right. The
 * middle item draws both halves, which makes the line start at the first dot and stop at the last.
 */
@Composable
fun TrialTimeline() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        TimelineItem(
            title = localizedString(R.string.day_0),
            subtitle = localizedString(R.string.trial_starts_no_charges),
            active = true,
            muted = false,
            iconType = TimelineIconType.FILLED
        )
        TimelineItem(
            title = localizedString(R.string.day_6),
            subtitle = localizedString(R.string.reminder_sent),
            active = false,
            muted = false,
            iconType = TimelineIconType.BELL
        )
        TimelineItem(
            title = localizedString(R.string.day_7),
            subtitle = localizedString(R.string.subscription_begins),
            active = false,
            muted = true,
            iconType = TimelineIconType.LOCK
        )
    }
}

/**
 * Places SubscribeSheetContent inside PaywallContainer. onSubscribe is passed before isLoading,
 * which differs from this function's parameter order.
 */
@Composable
fun SubscribeSheet(
    mode: PaywallMode,
    price: String?,
    isLoading: Boolean,
    onSubscribe: () -> Unit
) {
    PaywallContainer {
        SubscribeSheetContent(mode, price, onSubscribe, isLoading)
    }
}

/**
 * Builds the yearly and monthly ConversationItem cards from PaywallPricing. It then stacks, top to
 * bottom: the header, the plan row, an optional trial banner, the benefits and an optional support
 * button. The yearly flag is the current selection. It decides whether the strikethrough,
 * per-month and after-intro lines appear on each card.
 */
@Composable
fun PricingPlans(
    pricing: PaywallPricing,
    yearly: Boolean,
    isTrialEligible: Boolean,
    onSelectPlan: (Boolean) -> Unit,
    onBenefitClick: (String) -> Unit,
    showSupport: Boolean,
    isInAppReviewInProgress: Boolean,
    onSupportClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    ) {
        PaywallHeader(Modifier.padding(top = 8.dp))

        val yearlyPricePerMonth = pricing.yearlyPricePerMonth
        // Per-month equivalent of the yearly price, wrapped in the per-month string. It is null
        // when pricing has no such figure, and yearlyMonthly further hides it unless yearly is
        // selected.
        val monthlyUserPrice = if (yearlyPricePerMonth == null) {
            null
        } else {
            localizedString(R.string.paywall_price_per_month, yearlyPricePerMonth)
        }
        // The yearly card's title is only the localized "yearly" label. The amount itself goes
        // into priceText through yearlyUserPriceWithoutPostfix.
        val yearlyUserPrice =
            localizedString(R.string.yearly)
        val yearlyUserPriceWithoutPostfix = pricing.yearlyPrice
        val originalMonthly = pricing.yearlyStrikethroughPrice
        // The strikethrough price is passed only while the yearly plan is selected. With monthly
        // selected, the yearly card shows no crossed-out figure.
        val yearlyStriked = if (yearly) originalMonthly else null
        // The subtitle switches with the selection. With monthly selected and a per-month yearly
        // figure available, it is the per-year string that includes that monthly figure. In every
        // other case, it is the plain per-year label.
        val yearlyAfterTrial =
            if (!yearly && pricing.yearlyPricePerMonth != null) localizedString(
                R.string.paywall_per_year_with_monthly,
                pricing.yearlyPricePerMonth
            ) else
                localizedString(R.string.per_year)
        val yearlyMonthly = if (yearly) monthlyUserPrice else null

        val yearlySavePct: Int? = pricing.yearlySavePercent
        // When an intro offer exists, the yearly card gets no text label, and the monthly card
        // carries the limited-offer label instead. Without an intro offer, the yearly card shows
        // the best-value label.
        val saveBadge = if (pricing.hasIntroOffer) {
            null
        } else {
            localizedString(R.string.paywall_badge_best_value)
        }

        val yearlyPlan = ConversationItem(
            title = yearlyUserPrice,
            priceText = yearlyUserPriceWithoutPostfix,
            yearlyMonthlyStriked = yearlyStriked,
            subtitle = yearlyAfterTrial,
            yearlyMonthly = yearlyMonthly,
            badges = yearlySavePct,
            discountLabel = saveBadge
        )

        // With no intro offer, the monthly card is a plain price with a per-month subtitle, no
        // badge percentage and no label.
        val monthly = if (!pricing.hasIntroOffer) {
            ConversationItem(
                title = localizedString(R.string.monthly),
                priceText = pricing.monthlyPrice,
                subtitle = localizedString(R.string.per_month)
            )
        } else {
            val title = localizedString(R.string.monthly)
            val priceText = pricing.monthlyPrice
            // Exactly one intro month uses the first-month string. Any other value, including
            // null, goes through the plural resource. For example, introMonths = 3 formats 3 with
            // the current locale and picks the plural form for 3. A null value is formatted as 0
            // months.
            val postfix = if (pricing.introMonths != 1) {
                val months = pricing.introMonths ?: 0
                localizedPlural(
                    R.plurals.paywall_per_month_for_months,
                    months,
                    formatCount(months, currentLocale())
                )
            } else {
                localizedString(R.string.paywall_per_month_first_month)
            }
            // The regular price after the intro is shown only while monthly is selected and the
            // string is non-empty. In every other case, afterTrial becomes null and the helper
            // line is omitted.
            val priceAfterIntro = pricing.monthlyPriceAfterIntro?.takeIf { !yearly && it.isNotEmpty() }
            val afterTrial = if (priceAfterIntro == null) {
                null
            } else {
                localizedString(R.string.paywall_price_per_month_after, priceAfterIntro)
            }

            ConversationItem(
                title = title,
                priceText = priceText,
                subtitle = postfix,
                afterTrialText = afterTrial, // small helper line for clarity
                badges = pricing.introDiscountPercent,
                discountLabel = localizedString(R.string.paywall_badge_limited_offer)
            )
        }

        // Plans row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp)
                .selectableGroup(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // Both cards are wrapped as composable lambdas with identical yearly and onSelectPlan
            // arguments. This lets the block below emit them in either order without repeating the
            // calls.
            val yearlyOffering: @Composable () -> Unit = { PlanCard(yearlyPlan, yearly, onSelectPlan) }
            val monthlyOffering: @Composable () -> Unit = { PlanCard(monthly, yearly, onSelectPlan) }

            // An intro offer puts the monthly card first; otherwise yearly leads. Swapping the
            // order moves the cards only, and the yearly flag still decides the selection.
            if (pricing.hasIntroOffer) {
                monthlyOffering()   // Monthly first (prominent)
                yearlyOffering()
            } else {
                yearlyOffering()
                monthlyOffering()
            }
        }

        // The trial banner appears only for eligible users, with its own 16dp gap above it.
        if (isTrialEligible) {
            Spacer(Modifier.height(16.dp))
            FreeTrialBanner()
        }

        PaywallBenefits(
            onBenefitClick,
            Modifier.padding(top = 10.dp, bottom = 4.dp)
        )

        // The support button is shown only when showSupport is true. It receives
        // isInAppReviewInProgress unchanged, along with the click callback.
        if (showSupport) {
            SetupPrimaryButton(
                onSupportClick,
                isInAppReviewInProgress,
                Modifier.padding(top = 8.dp, bottom = 12.dp)
            )
        }
    }
}

/**
 * Fades an 84dp logo in over 600 ms after a per-badge wait given in milliseconds. TrustBadges
 * staggers three of these by passing different delay values.
 */
@Composable
fun AnimatedLogoBadge(
    @DrawableRes logo: Int,
    contentDescription: String,
    modifier: Modifier,
    delay: Int,
    rotationDegrees: Float = 0f
) {
    // Starts hidden, so AnimatedVisibility sees a change from false to true and plays the fade-in
    // instead of showing the logo at once.
    val visible = remember { mutableStateOf(false) }

    // Trigger animation after delay
    LaunchedEffect(Unit) {
        // The Int parameter named delay does not hide the coroutine function. The call resolves to
        // kotlinx delay, with the parameter converted to Long milliseconds. Because the effect is
        // keyed on Unit, the wait and the reveal happen once each time the badge enters
        // composition.
        delay(delay.toLong())
        visible.value = true
    }

    AnimatedVisibility(
        visible = visible.value,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(durationMillis = 600))
    ) {
        Image(
            painter = drawablePainter(logo),
            contentDescription = contentDescription,
            modifier = Modifier.size(84.dp)
        )
    }
}

/**
 * Tappable trust card: a user-avatar image beside two localized trust lines, then a row of three
 * certification logos that fade in one after another. Taps anywhere on the card, including on the
 * logos, go to onTapHint.
 */
@Composable
fun TrustBadges(
    modifier: Modifier,
    onTapHint: () -> Unit,
) {
    // clip comes before clickable, so the touch ripple stays inside the 12dp rounded corners. The
    // background then paints the same rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { onTapHint() }
            .background(Color(0xFFF5F2F2), RoundedCornerShape(12.dp))
            .padding(4.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar drawable comes from usersAvatarRes each time this composes, at the
                // same 84dp size as the logos.
                Image(
                    painter = drawablePainter(usersAvatarRes()),
                    contentDescription = "Users avatar",
                    modifier = Modifier.size(84.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))

                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = localizedString(R.string.trusted_by_4_million_users),
                        color = AppColors.textHeading,
                        style = MaterialTheme.typography.titleSmall.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                    )

                    Text(
                        text = localizedString(R.string.secure_private_certified),
                        color = AppColors.textMuted,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }

            // Horizontal row for cert logos
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 56.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The delays 0, 300 and 150 ms make the left logo appear first, the right one
                // second and the middle one last. Each badge takes an equal weight of the padded
                // row.
                AnimatedLogoBadge(
                    logo = R.drawable.gdpr_logo,
                    contentDescription = "GDPR",
                    modifier = Modifier.weight(1f),
                    delay = 0
                )

                // The middle logo is drawn at 80% scale. Scale changes only how it is drawn, so
                // its weighted slot keeps the full layout width, and the spacing between the logos
                // does not shift.
                AnimatedLogoBadge(
                    logo = R.drawable.google_play_protect,
                    contentDescription = "Play Protect",
                    modifier = Modifier.weight(1f).scale(0.8f, 0.8f),
                    delay = 300,
                    rotationDegrees = 8f
                )

                AnimatedLogoBadge(
                    logo = R.drawable.iso_logo,
                    contentDescription = "ISO 27001",
                    modifier = Modifier.weight(1f),
                    delay = 150
                )
            }
        }
    }
}

/**
 * Three-state setup button. It is disabled-grey while setup is incomplete, whatever the default
 * flag says. It is primary when setup is done but the keyboard is not the default, and accent once
 * both hold. Clicks are forwarded only in the first two states, so in the finished state presses
 * do nothing while the button still looks active.
 */
@Composable
fun StatusIndicator(
    modifier: Modifier,
    isSetupComplete: Boolean,
    isDefaultKeyboard: Boolean,
    onClick: () -> Unit,
) {
    val containerColor = when {
        !isSetupComplete -> AppColors.buttonDisabled
        !isDefaultKeyboard -> MaterialTheme.colorScheme.primary
        else -> AppColors.buttonAccent
    }

    Button(
        onClick = { if (!isSetupComplete || !isDefaultKeyboard) onClick() },
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
        ),
    ) {
        StatusIndicatorLabel(isSetupComplete, isDefaultKeyboard)
    }
}

/**
 * Keyboard setup screen. On first composition it may stamp a setup start time into onboarding
 * preferences. It then navigates through resolveStartDestination once the keyboard is both enabled
 * and selected. On every resume it refreshes SetupPathStore. Once per entry, it passes the current
 * time to TrialUtils.recordFirstLaunch.
 */
@Composable
fun SetupScreen() {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val onBoardingPreference = context.onBoardingPreference()

    // remember with no keys runs this block only on the screen's first composition, so the
    // preference write happens once per entry rather than on each recomposition. The block's
    // result is discarded.
    remember {
        val prefs = onBoardingPreference.value
        val now = System.currentTimeMillis()
        try {
            // A failed package lookup becomes null. That makes only the install-time part of the
            // condition below false; it does not skip the whole check.
            val firstInstallTime = runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            }.getOrNull()
            val accountId = prefs.accountId
            val lastOnboardingAt = prefs.lastOnboardingAt
            val isSubscribed = prefs.isSubscribed
            // preferences may be null, and a missing key defaults to false. Either way, the
            // resume-off flag counts as not set.
            val onBoardingResumeOff =
                prefs.preferences?.getBoolean("onboardingResumeOff", false) ?: false
            // Anchor the enable deadline for returning users or installs after the cutoff (epoch millis).
            if (!isSubscribed && !onBoardingResumeOff && accountId.isEmpty() &&
                (lastOnboardingAt != 0L || firstInstallTime != null && firstInstallTime >= 1790838616000L)
            ) {
                // Every one of these must hold: the user is not subscribed, resume is not switched
                // off, and the account id is empty. In addition, either lastOnboardingAt is
                // nonzero or the install time is at or after the cutoff. Because && binds tighter
                // than ||, the null check guards only the install-time comparison. Each qualifying
                // entry overwrites setupFirstEnableAt with the current time.
                prefs.setupFirstEnableAt = now
            }
        } catch (e: Exception) {
            // Preference bookkeeping failures are ignored.
        }
    }

    // Both are state holders read through .value. The LaunchedEffect below reads their current
    // values when it runs.
    val keyboardEnabled = KeyboardStatus.rememberKeyboardEnabled()
    val keyboardSelected = KeyboardStatus.rememberKeyboardSelected()

    // Keyed only on the selected value, so the effect reruns when selection changes. Navigation
    // also requires the enabled value to be true at that moment.
    LaunchedEffect(keyboardSelected.value) {
        if (keyboardEnabled.value && keyboardSelected.value) {
            resolveStartDestination(navController, context, onBoardingPreference)
        }
    }

    // Runs on every resume, not only the first, so SetupPathStore is updated each time the app
    // returns to the foreground while this screen is shown.
    OnResumeEffect {
        SetupPathStore.update(context)
    }

    LaunchedEffect(Unit) {
        // Runs once per entry into composition. The timestamp is read when the effect starts, not
        // when the screen was built.
        TrialUtils.recordFirstLaunch(context, System.currentTimeMillis())
    }

    Scaffold(
        modifier = Modifier.testTag("setup_screen")
    ) { paddingValues ->
        SetupScreenContent(
            paddingValues,
            context,
            keyboardEnabled,
            keyboardSelected,
            navController,
            onBoardingPreference
        )
    }
}

/**
 * Places SignInSheetContent inside the shared paywall container.
 */
@Composable
fun SignInSheet(onSignIn: () -> Unit) {
    PaywallContainer {
        SignInSheetContent(onSignIn)
    }
}

/**
 * Two-step progress strip. It shows a filled badge 1 with the sign-in label, a faint 28dp
 * connector, then a pale badge 2 with the subscribe label in grey. Both labels start from one bold
 * 12sp style and may shrink to 8sp. Through weight(1f, fill = false), each label is allowed an
 * equal share of the leftover width but is not stretched to fill it.
 */
@Composable
fun SignInSection(
    modifier: Modifier,
) {
    val numberStyle = paywallTextStyle(
        12.sp,
        FontWeight.Bold,
        AppColors.stepAccent,
        lineHeight = 0.4.sp
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StepBadge(number = "1", numberColor = AppColors.onTrialHighlight, dotColor = AppColors.stepAccent)
        val signInText = stepLabel(localizedString(R.string.sign_in))
        AutoSizeText(
            signInText,
            numberStyle,
            Modifier.weight(1f, fill = false),
            8.sp
        )

        Spacer(
            Modifier
                .size(28.dp, 2.dp)
                .background(AppColors.stepAccent.copy(alpha = 0.25f), RectangleShape)
        )

        StepBadge(
            number = "2",
            numberColor = AppColors.stepAccent,
            dotColor = AppColors.stepAccent.copy(alpha = 0.12f)
        )

        // Step 2 label
        val stepSubscribe = stepLabel(localizedString(R.string.signin_sheet_step_subscribe))
        // The second label copies the shared style with only its colour changed, so both labels
        // keep the same size bounds and weight.
        AutoSizeText(
            stepSubscribe,
            numberStyle.copy(color = Color(0xFFB0B0B6)),
            Modifier.weight(1f, fill = false),
            8.sp
        )
    }
}

/**
 * Numbered badge at least 22dp by 22dp. The horizontal padding lets longer text widen it, and
 * clipping to CircleShape then gives rounded ends instead of a circle.
 */
@Composable
fun StepBadge(
    number: String,
    numberColor: Color,
    dotColor: Color
) {
    Box(
        modifier = Modifier
            .defaultMinSize(22.dp, 22.dp)
            .clip(CircleShape)
            .background(dotColor, RectangleShape)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        MaterialText(
            text = number,
            style = paywallTextStyle(11.sp, FontWeight.Bold, numberColor)
        )
    }
}

/**
 * One 90dp-wide milestone column. Its top row holds a left connector, the centre marker and a
 * right connector, followed by the title and subtitle. active hides the left connector and muted
 * hides the right one. The left connector uses full colour, and the right one half alpha.
 */
@Composable
fun TimelineItem(
    title: String,
    subtitle: String,
    active: Boolean,
    muted: Boolean,
    iconType: TimelineIconType
) {
    Column(
        modifier = Modifier.width(90.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Draw line before dot
            Box(
                Modifier
                    .weight(1f)
                    .height(2.dp)
                    .background(
                        if (active) Color.Transparent else AppColors.timelineAccent,
                        RectangleShape
                    )
            )

            // Draw the dot/icon
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(
                        if (iconType == TimelineIconType.FILLED) 20.dp
                        else 28.dp
                    ) // Larger for bell/lock
                    .background(
                        when (iconType) {
                            // FILLED is a solid 20dp dot. BELL is a transparent 28dp circle,
                            // outlined by the border added just below. LOCK is a faint 28dp disc.
                            TimelineIconType.FILLED -> AppColors.timelineAccent
                            TimelineIconType.BELL -> Color.Transparent
                            TimelineIconType.LOCK -> AppColors.textSecondary.copy(alpha = 0.15f)
                        },
                        CircleShape
                    )
                    .then(
                        if (iconType == TimelineIconType.BELL)
                            Modifier.border(2.dp, AppColors.timelineAccent, CircleShape)
                        else Modifier
                    )
            ) {
                when (iconType) {
                    // The filled dot has no inner content; its background alone forms the marker.
                    TimelineIconType.FILLED -> {}
                    TimelineIconType.BELL -> {
                        Icon(
                            painter = drawablePainter(R.drawable.ic_schedule),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = AppColors.timelineAccent
                        )
                    }

                    TimelineIconType.LOCK -> {
                        Text(
                            "\ud83d\udd12",
                            modifier = Modifier.size(14.dp),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }

            // Draw line after dot
            Box(
                Modifier
                    .weight(1f)
                    .height(2.dp)
                    .background(
                        if (muted) Color.Transparent
                        else AppColors.timelineAccent.copy(alpha = 0.5f),
                        RectangleShape
                    )
            )
        }

        Spacer(Modifier.height(8.dp))

        // The locked milestone's title uses the secondary colour. All other titles use the primary
        // text colour.
        Text(
            text = title,
            style = MaterialTheme.typography.labelLarge.copy(
                color = if (iconType == TimelineIconType.LOCK)
                    AppColors.textSecondary
                else AppColors.textPrimary,
                fontWeight = FontWeight.Bold
            )
        )

        Spacer(Modifier.height(2.dp))
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodySmall.copy(
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp
            )
        )
    }
}

/**
 * Converts a backend SubscriptionInfo into a PriceAmount, or returns null unless there is both a
 * positive micros amount and a non-blank currency code. For example, 4990000 micros with a code
 * gives PriceAmount(4990000, code), while 0 micros, a null amount, or a blank code gives null.
 */
fun SubscriptionInfo.toPriceInfo(): PriceAmount? {
    val micros = priceAmountMicros?.takeIf { it > 0 } ?: return null
    val currency = priceCurrencyCode?.takeIf { !it.isBlank() } ?: return null
    return PriceAmount(
        priceAmountMicros = micros,
        priceCurrencyCode = currency
    )
}

/**
 * Picks the text auto-size strategy: below API 28 with sp bounds a fixed-size variant is used,
 * otherwise step-based sizing in 1sp steps.
 */
fun buildGradientBrush(c0: TextUnit, c1: TextUnit): TextAutoSize {
    // The version check comes first. On API 28 and above, or when either bound is not in sp,
    // execution falls through to the step-based strategy.
    if (Build.VERSION.SDK_INT < 28) {
        if (c0.isSp && c1.isSp) {
            // Only the raw float values are passed, without units, which is why both bounds must
            // be sp to be comparable.
            return FewSizesAutoSize(c0.value, c1.value)
        }
    }
    // Sizes are tried in 1sp steps between the bounds. For example, 8sp and 18sp give eleven
    // candidate sizes, from 8sp to 18sp.
    return TextAutoSize.StepBased(c0, c1, 1.sp)
}
