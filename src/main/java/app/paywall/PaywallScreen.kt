/*
 * Builds the pieces of a paywall bottom sheet in Compose: a scrollable container, plan cards, a
 * feature shortcut row, a social-proof banner, a support row, and a call-to-action footer with
 * legal links. Plan cards, icon rows and text helpers all take their fonts from createTextStyle,
 * so sizes and colours come from AppTextStyles, AppColors and PlanPalette. getCtaLabel and
 * getFinePrint are plain functions that turn PaywallPricing into the button label and the note
 * above it. showCtaSection then renders those strings. detectCountryCode reads stored, IP and
 * device country values to choose which social-proof image showSocialProof draws.
 */
package app.paywall

import android.content.Context
import android.telephony.TelephonyManager
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.editor.compose.StringResources
import app.prefs.AppPreferences
import app.prefs.appPreferences
import app.theme.AppColors
import app.theme.AppTextStyles
import app.backup.DrawableIds
import app.theme2.PluralIds
import app.backup.StringIds
import java.text.NumberFormat
import java.util.Locale

/**
 * Draws a tinted, bordered support row in which the whole row is one Button-role click target; the
 * pill on the right is only visual and has no click handler of its own. The text column takes
 * weight 1f, so it gets whatever width the pill leaves after measuring at its natural size. The
 * subtitle line appears only when showSubtitle is true.
 */
@Composable
internal fun showSupportSection(
    onClick: () -> Unit,
    showSubtitle: Boolean,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(18.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppColors.getAccent().copy(alpha = 0.07f))
            .border(1.dp, AppColors.getAccent().copy(alpha = 0.18f), shape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = StringResources.getString(StringIds.paywall_support_title),
                style = createTextStyle(13.sp, FontWeight.Bold, lineHeight = 17.5.sp),
            )
            if (showSubtitle) {
                Text(
                    text = StringResources.getString(StringIds.paywall_support_subtitle),
                    style = createTextStyle(13.sp, color = PlanPalette.getMuted(), lineHeight = 17.5.sp),
                )
            }
        }
        // The pill sits on the background colour with an accent border, and its label is kept to
        // one line so that a long translation cannot make the pill grow taller.
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(AppColors.getBackground())
                .border(1.5.dp, AppColors.getAccent(), CircleShape)
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Outlined.ChatBubbleOutline,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = AppColors.getAccent(),
            )
            Text(
                text = StringResources.getString(StringIds.paywall_contact_support),
                maxLines = 1,
                style = createTextStyle(13.5.sp, FontWeight.Bold, AppColors.getAccent()),
            )
        }
    }
}

/**
 * Renders the bottom footer: a 1dp divider, an optional footnote, the call-to-action button and
 * the terms links, in that order. A null footnote drops both the text and its 12dp spacer, so the
 * button moves up to sit right under the padding.
 */
@Composable
internal fun showCtaSection(
    footnote: String?,
    cta: String,
    onCtaClick: () -> Unit,
    footnoteAlign: TextAlign,
    ctaEnabled: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.getBackground())
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color.Black.copy(alpha = 0.06f))
        )
        Column(modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 16.dp)) {
            if (footnote != null) {
                // The footnote is capped at 20% of the screen height and scrolls inside that
                // limit. On an 800dp-tall screen it can grow to 160dp before it starts to scroll,
                // so long fine print cannot push the button off screen.
                Text(
                    text = footnote,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = (LocalConfiguration.current.screenHeightDp * 0.2f).dp)
                        .verticalScroll(rememberScrollState()),
                    textAlign = footnoteAlign,
                    style = createTextStyle(12.sp, color = PlanPalette.getSecondaryText(), lineHeight = 17.5.sp),
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            showOutlinedButton(
                text = cta,
                onClick = onCtaClick,
                enabled = ctaEnabled,
            )
            showTermsLinks()
        }
    }
}

/**
 * Draws a full-width pill button whose fill comes from a brush rather than from the button
 * colours. Both the enabled and disabled background colours are transparent, so the brush drawn by
 * the background modifier shows through in either state.
 */
@Composable
internal fun showOutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    brush: Brush = AppColors.getButtonBrush(),
    height: Dp = 56.dp,
    trailingIcon: ImageVector? = null,
    enabled: Boolean = true,
) {
    val shape = CircleShape
    // The alpha is set before clip and background, so in the disabled state the brush and the
    // label fade together to 50%. The elevation values are zeroed so that no shadow draws outside
    // the clipped pill.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .alpha(if (enabled) 1f else 0.5f)
            .clip(shape)
            .background(brush),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(horizontal = 20.dp),
    ) {
        Text(text = text)
        // The trailing icon gets an 8dp spacer only when an icon is given, so a button with only
        // text keeps its label centred.
        if (trailingIcon != null) {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(imageVector = trailingIcon, contentDescription = null)
        }
    }
}

/**
 * Renders the terms and privacy labels centred in a row, and each label opens its address through
 * the platform URI handler.
 */
@Composable
internal fun showTermsLinks() {
    val uriHandler = LocalUriHandler.current
    val style = createTextStyle(12.sp, color = PlanPalette.getSecondaryText())
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each pair holds a label string id and the address to open. The index check puts a "·"
        // separator before every entry except the first, so two links produce exactly one dot.
        listOf(
            Pair(StringIds.sign_in_terms_link, "https://www.app.example/terms-and-conditions"),
            Pair(StringIds.sign_in_privacy_link, "https://www.app.example/privacy-policy"),
        ).forEachIndexed { index, (labelId, url) ->
            if (index > 0) {
                Text(
                    text = "·",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    style = style,
                )
            }
            // minimumInteractiveComponentSize pads the small 12sp label up to the Material minimum
            // touch target size, while the text itself is drawn at its own size.
            Text(
                text = StringResources.getString(labelId),
                modifier = Modifier
                    .clickable(role = Role.Button) { uriHandler.openUri(url) }
                    .minimumInteractiveComponentSize(),
                style = style.copy(textDecoration = TextDecoration.Underline),
            )
        }
    }
}

/**
 * Wraps the sheet content in a centred column that never exceeds 90% of the screen height and
 * scrolls when the content is taller. The top and bottom padding come after verticalScroll in the
 * chain, so they scroll with the content instead of staying fixed at the edges.
 */
@Composable
internal fun showPaywallContainer(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = (LocalConfiguration.current.screenHeightDp * 0.9f).dp)
            .background(AppColors.getBackground())
            .verticalScroll(rememberScrollState())
            .nestedScroll(SheetNestedScrollConnection())
            .padding(top = 14.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Drag handle
        Box(
            modifier = Modifier
                .size(width = 32.dp, height = 4.dp)
                .clip(CircleShape)
                .background(PlanPalette.getOverlay().copy(alpha = 0.4f))
        )
        // Callers add their own content below the drag handle, inside the same scrolling column,
        // using ColumnScope.
        content()
    }
}

/**
 * Draws one icon tile with its title below it, taking weight 1f so that every tile in the parent
 * Row gets an equal share of the width. When onClick is null, no clickable or Button role is
 * added, and the tile is static for both touch and accessibility.
 */
@Composable
internal fun RowScope.showIconRow(
    icon: ImageVector,
    title: String,
    onClick: (() -> Unit)? = null,
    compact: Boolean = false,
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(12.dp))
            .then(if (onClick != null) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier)
            .padding(horizontal = 4.dp, vertical = if (compact) 8.dp else 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The compact flag shrinks each size in step: the circle goes from 38 to 32dp, the icon
        // from 18 to 16dp, the gap from 8 to 6dp and the text from 13 to 12sp.
        Box(
            modifier = Modifier
                .size(if (compact) 32.dp else 38.dp)
                .clip(CircleShape)
                .background(PlanPalette.getOverlay().copy(alpha = 0.1f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(if (compact) 16.dp else 18.dp),
                tint = PlanPalette.getMuted(),
            )
        }
        Spacer(modifier = Modifier.height(if (compact) 6.dp else 8.dp))
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = if (compact) {
                createTextStyle(12.sp, FontWeight.Medium, PlanPalette.getLabel(), 16.sp)
            } else {
                createTextStyle(13.sp, FontWeight.Medium, PlanPalette.getLabel(), 17.sp)
            },
        )
    }
}

/**
 * Draws one selectable plan card with a highlight label that can overlap its top edge. Border and
 * surface colours animate over 300ms when selected changes. Accessibility sees the card as a
 * RadioButton with its selected state set, and only the selected card announces the proceed label
 * as its click action.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun showPlanCard(
    plan: PlanOption,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(22.dp)
    val borderColor by animateColorAsState(
        targetValue = if (selected) PlanPalette.getBlue() else PlanPalette.getCardBorder(),
        animationSpec = tween(300),
        label = "planBorder",
    )
    val background by animateColorAsState(
        targetValue = if (selected) PlanPalette.getBlueSurface() else PlanPalette.getCardSurface(),
        animationSpec = tween(300),
        label = "planSurface",
    )
    val contentColor = if (selected) PlanPalette.getInk() else PlanPalette.getMuted()
    val interactionSource = remember { MutableInteractionSource() }
    // The click sits on the outer Box with no indication. The ripple is drawn on the inner column
    // from the same interactionSource, so it is clipped to the rounded card and does not spread
    // under the highlight label.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClickLabel = if (selected) StringResources.getString(StringIds.proceed) else null,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .semantics { this.selected = selected },
        contentAlignment = Alignment.TopCenter,
    ) {
        // The padding changes with selection: 28dp top and 22dp bottom when selected, against 24dp
        // on each side otherwise. That adds 2dp of height in total and moves the content 4dp lower
        // on the selected card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(background)
                .border(2.dp, borderColor, shape)
                .indication(interactionSource, LocalIndication.current)
                .padding(
                    start = 12.dp,
                    top = if (selected) 28.dp else 24.dp,
                    end = 12.dp,
                    bottom = if (selected) 22.dp else 24.dp,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title uses one line and shrinks toward 12sp instead of wrapping; the selected
            // card starts at 19sp Bold, and other cards start at 17sp SemiBold.
            showStyledText(
                text = plan.getTitle(),
                style = if (selected) {
                    createTextStyle(19.sp, FontWeight.Bold, contentColor)
                } else {
                    createTextStyle(17.sp, FontWeight.SemiBold, contentColor)
                },
                minFontSize = 12.sp,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The price parts are placed in a FlowRow, so they wrap onto a second centred line
            // when the card is too narrow to show them side by side.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Center,
            ) {
                showPlanPrice(plan, selected, contentColor)
            }
            Text(
                text = plan.getPrice(),
                textAlign = TextAlign.Center,
                style = createTextStyle(13.sp, color = PlanPalette.getSecondaryText()),
            )
            plan.getBadge()?.let { badge ->
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = badge,
                    textAlign = TextAlign.Center,
                    style = createTextStyle(13.5.sp, FontWeight.SemiBold, PlanPalette.getBlue()),
                )
            }
            plan.getNote()?.let { note ->
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = note,
                    textAlign = TextAlign.Center,
                    style = createTextStyle(12.5.sp, color = PlanPalette.getSecondaryText()),
                )
            }
            // Zero, negative and null savings values all skip the chip. The number is divided by
            // 100 because a percent format multiplies by 100 again; for example, 20 becomes 0.2,
            // which formats as "20%" in an English locale and is then put into the save_percentage
            // string.
            plan.getSavePercent()?.takeIf { it > 0 }?.let { savePercent ->
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = StringResources.getString(
                        StringIds.save_percentage,
                        NumberFormat.getPercentInstance(StringResources.getLocale()).format(savePercent / 100.0),
                    ),
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            if (selected) PlanPalette.getSaveBackground()
                            else PlanPalette.getOverlay().copy(alpha = 0.12f)
                        )
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    style = if (selected) {
                        createTextStyle(13.sp, FontWeight.SemiBold, PlanPalette.getSaveText())
                    } else {
                        createTextStyle(12.5.sp, FontWeight.SemiBold, Color(0xFF6B6B70))
                    },
                )
            }
        }
        // Label pinned over the top edge of the card
        plan.getHighlightLabel()?.let { label ->
            showStyledText(
                text = label.toUpperCaseForLocale(),
                style = createTextStyle(
                    11.sp,
                    FontWeight.ExtraBold,
                    AppColors.getBackground(),
                    letterSpacing = 0.5.sp,
                ),
                modifier = Modifier
                    .offset(y = (-12).dp)
                    .clip(CircleShape)
                    .background(PlanPalette.getBlue())
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                minFontSize = 7.sp,
            )
        }
    }
}

/**
 * Places one compact, clickable icon tile for each PaywallShortcut entry, in the enum's
 * declaration order. Each tile passes its own entry back to onClick.
 */
@Composable
internal fun showFeatureList(
    onClick: (PaywallShortcut) -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        PaywallShortcut.entries.forEach { shortcut ->
            showIconRow(
                icon = shortcut.getIcon(),
                title = StringResources.getString(shortcut.getTitleRes()),
                onClick = { onClick(shortcut) },
                compact = true,
            )
        }
    }
}

/**
 * Shows one line of annotated text by default and ends with an ellipsis. It passes the caller's
 * minimum size and the style's own font size to stepAutoSize.
 */
@Composable
internal fun showAnnotatedText(
    text: AnnotatedString,
    style: TextStyle,
    modifier: Modifier = Modifier,
    minFontSize: TextUnit,
    maxLines: Int = 1,
) {
    BasicText(
        text = text,
        modifier = modifier,
        style = style,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        autoSize = stepAutoSize(minFontSize, style.fontSize),
    )
}

/**
 * Works like showAnnotatedText but takes a plain String, and its minimum size defaults to 11sp.
 */
@Composable
internal fun showStyledText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    minFontSize: TextUnit = 11.sp,
    maxLines: Int = 1,
) {
    BasicText(
        text = text,
        modifier = modifier,
        style = style,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        autoSize = stepAutoSize(minFontSize, style.fontSize),
    )
}

/**
 * Draws a rounded, tinted banner with a country-dependent image, a title of up to two lines, five
 * fixed star icons and a rating text.
 */
@Composable
internal fun showSocialProof(
    modifier: Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF34C759).copy(alpha = 0.1f))
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image resource comes from detectCountryCode, so the picture changes when the stored
        // country values change.
        Image(
            painter = painterResource(detectCountryCode()),
            contentDescription = null,
            modifier = Modifier
                .width(90.dp)
                .height(30.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        // A weight with fill set to false lets the text column shrink to fit its content while
        // never taking more than the width left after the image, which keeps the whole group
        // centred.
        Column(modifier = Modifier.weight(1f, fill = false)) {
            showStyledText(
                text = StringResources.getString(StringIds.paywall_social_proof_title),
                style = createTextStyle(14.5.sp, FontWeight.Bold),
                minFontSize = 10.sp,
                maxLines = 2,
            )
            Spacer(modifier = Modifier.height(1.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                repeat(5) {
                    Icon(
                        painter = painterResource(DrawableIds.ic_star_rate),
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = PlanPalette.getStar(),
                    )
                }
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = StringResources.getString(StringIds.paywall_social_proof_rating),
                    style = createTextStyle(12.sp, color = PlanPalette.getSecondaryText()),
                )
            }
        }
    }
}

/**
 * Formats a whole number with the grouping and digits of the given locale; for example, 1234 in an
 * English US locale becomes "1,234".
 */
internal fun formatInteger(value: Int, locale: Locale): String {
    return NumberFormat.getIntegerInstance(locale).format(value)
}

/**
 * Chooses the call-to-action label in order of priority. An empty selected price always gives the
 * plain proceed label, even for a trial. Next comes the free-trial label, then the yearly label,
 * then the monthly offer label, and last the regular monthly label. For example, a monthly plan
 * with an offer and price "$2.99" gives paywall_cta_offer filled with "$2.99".
 */
internal fun getCtaLabel(
    context: Context,
    pricing: PaywallPricing,
    isYearly: Boolean,
    isOfferOrTrial: Boolean,
): String {
    val selectedPrice = if (isYearly) pricing.getYearlyPrice() else pricing.getMonthlyPrice()
    if (selectedPrice.isEmpty()) return context.getString(StringIds.proceed)
    if (isOfferOrTrial) return context.getString(StringIds.paywall_cta_free_trial)
    return when {
        isYearly -> context.getString(StringIds.paywall_cta_yearly, selectedPrice)
        pricing.hasMonthlyOffer() -> context.getString(StringIds.paywall_cta_offer, selectedPrice)
        else -> context.getString(StringIds.paywall_cta_monthly, selectedPrice)
    }
}

/**
 * Builds the note shown above the call-to-action button, or returns null when the selected price
 * is empty, which also removes the footnote in showCtaSection. A yearly plan gets the yearly
 * wording. A monthly plan with no offer, or with no regular price, gets the plain monthly wording.
 * Only an offer that has a regular price reaches the offer wording, which can mention months.
 */
internal fun getFinePrint(
    context: Context,
    pricing: PaywallPricing,
    isYearly: Boolean,
): String? {
    val selectedPrice = if (isYearly) pricing.getYearlyPrice() else pricing.getMonthlyPrice()
    val regularPrice = pricing.getMonthlyRegularPrice()
    if (selectedPrice.isEmpty()) return null
    return when {
        isYearly -> context.getString(StringIds.paywall_fine_print_yearly, selectedPrice)
        !pricing.hasMonthlyOffer() || regularPrice.isNullOrEmpty() ->
            context.getString(StringIds.paywall_fine_print_monthly, selectedPrice)
        else -> {
            val months = pricing.getMonthlyOfferMonths()
            // A single month uses its own string. Any other count, including a null count treated
            // as 0, goes through the plural resource, so the grammatical form follows that count.
            if (months == 1) {
                context.getString(StringIds.paywall_fine_print_offer_one_month, selectedPrice, regularPrice)
            } else {
                val monthCount = months ?: 0
                val resources = context.resources
                // The locale used to format the month count is the first locale in the current
                // resource configuration, with the JVM default used when that list gives null.
                // Three months therefore pass the price, a localised "3" and the regular price,
                // with 3 as the plural quantity.
                val locale = LocaleListCompat.wrap(context.resources.configuration.locales).get(0)
                    ?: Locale.getDefault()
                resources.getQuantityString(
                    PluralIds.paywall_fine_print_offer_months,
                    monthCount,
                    *arrayOf(
                        selectedPrice,
                        formatInteger(monthCount, locale),
                        regularPrice,
                    ),
                )
            }
        }
    }
}

/**
 * Starts from the base text style and replaces only colour, size, weight, letter spacing and line
 * height. Letter spacing defaults to 0.sp, not to unspecified, so callers that leave it out always
 * get zero spacing.
 */
fun createTextStyle(
    fontSize: TextUnit,
    weight: FontWeight = FontWeight.Normal,
    color: Color = PlanPalette.getInk(),
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = 0.sp,
): TextStyle {
    return AppTextStyles.getBase().copy(
        color = color,
        fontSize = fontSize,
        fontWeight = weight,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
    )
}

/**
 * Returns one of two social-proof image ids. It uses the first non-blank value among store
 * country, IP country and device country, and compares that value with "IN" regardless of case.
 * The two preference values are collected as lifecycle-aware state, so a later change to either
 * one recomposes callers with a new choice.
 */
@Composable
fun detectCountryCode(): Int {
    val context = LocalContext.current
    val prefs: AppPreferences by appPreferences()
    val storeCountry by prefs.getCountryInfo().getStoreCountry().collectAsStateWithLifecycle()
    val ipCountry by prefs.getCountryInfo().getIpCountry().collectAsStateWithLifecycle()
    // The device country is worked out once for each composition and remembered. The SIM country
    // is used if it has exactly two letters. Next comes the network country, which is skipped on
    // CDMA phones. If any of these calls throws, or neither value fits, the default locale's
    // country is used, which may be empty.
    val deviceCountry = remember {
        runCatching {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountryIso = telephonyManager.getSimCountryIso()
            if (simCountryIso != null && simCountryIso.length == 2) {
                return@remember simCountryIso.lowercase(Locale.US)
            }
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                val networkCountryIso = telephonyManager.getNetworkCountryIso()
                if (networkCountryIso != null && networkCountryIso.length == 2) {
                    return@remember networkCountryIso.lowercase(Locale.US)
                }
            }
        }
        Locale.getDefault().getCountry().lowercase(Locale.US)
    }
    // Store country first, then the IP country, then the device country.
    return if (storeCountry.ifBlank { ipCountry }.ifBlank { deviceCountry }.equals("IN", ignoreCase = true)) {
        DrawableIds.social_proof_avatar_in
    } else {
        DrawableIds.social_proof_avatar_out
    }
}

@Composable
fun String.toUpperCaseForLocale(): String {
    val locale = StringResources.getLocale()
    return if (locale.getLanguage() == "ka") this else uppercase(locale)
}
