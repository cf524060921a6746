/*
 * Renders one of many small UI fragments from a single composable callable, chosen by an integer
 * kind fixed at construction. Three more values, state, payload and extra, are also fixed at
 * construction; the call supplies only a scope argument. invoke switches on kind and either draws
 * the fragment inline or hands off to a private draw helper. Each branch casts the captured values
 * to the types it expects, so whoever builds an instance must match the values to the kind, or the
 * cast fails at composition. The fragments include dropdown rows, an editor devtools dump,
 * extension details, referral stats, exit-offer pricing, a paywall entrance animation, the
 * keyboard row with one-handed panels, a hint bubble and a button-style icon with text.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material3.DropdownMenuItem as Material3DropdownMenuItem
import androidx.compose.material3.MaterialTheme as Material3Theme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import com.syrono.ai.keyboard.FlorisImeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.syrono.ai.keyboard.R
import app.config.isOrientationLandscape
import app.config.isOrientationPortrait
import app.devtools.DevtoolsText
import editor.EditorContent
import app.editor.EditorInstance
import app.editor.EditorRange
import app.exitoffer.ExitOfferColors
import app.exitoffer.ExitOfferSheetContent
import app.exitoffer.PriceText
import app.exitoffer.exitOfferTextStyle
import app.ext.ExtensionComponent
import app.floating.FloatingBubbleManager
import app.floating.FloatingButtonCardContent
import app.floating.FloatingButtonSwitch
import app.hint.HintColors
import app.hint.HintText
import app.home.HomeItem
import app.home.startSupportCall
import app.layout.LayoutComponent
import app.menu.MenuLambdas
import app.onehanded.KeyboardArea
import app.onehanded.OneHandedMode
import app.keyboard.panel.OneHandedPanel
import app.paywall.ContinueButton
import app.paywall.HeaderLogo
import app.paywall.PaywallLambdas
import app.prefs.observeAsState
import app.referral.ReferralLambdas
import app.res.namedStringRes
import app.res.stringRes
import app.style.StyledItemList
import app.style.TextStyleSet
import app.style.resolveFontSize
import app.theme.AppColors
import app.theme.AppTextStyles
import app.theme.ThemeExtensionComponent
import app.ui.components.FlorisTextButton
import app.ui.components.OptionCheckbox
import app.ui.components.PillButton
import app.ui.components.SurfaceCard
import app.ui.util.painterRes
import app.ui.util.rememberPulse
import app.video.VideoOverlay

/**
 * Composable lambda for one UI section. [kind] selects the body that [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class UiSectionLambda : @Composable (Any?) -> Unit {

    /**
     * Selects the branch of invoke. Values 0 through 17 have their own bodies, and any other value
     * renders the icon-and-text fallback.
     */
    @JvmField
    val kind: Int

    /**
     * Typed per kind: a MutableState in several branches, and a String, Long?,
     * ModalBottomSheetState, TextStyleSet, ArrayList or ExtensionComponent in others. The meaning
     * of state, payload and extra comes only from the branch that reads them.
     */
    @JvmField
    val state: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val extra: Any?

    constructor(
        kind: Int,
        state: MutableState<*>,
        payload: Any?,
        extra: Any?
    ) {
        // This overload requires state to be a MutableState, but the field stays typed Any?, so
        // branches still cast it back to the state type they need.
        this.kind = kind
        this.state = state
        this.payload = payload
        this.extra = extra
    }

    constructor(
        payload: Any?,
        extra: Any?,
        state: Any?,
        kind: Int
    ) {
        // Same four fields as the first overload, with kind given last and no constraint on state,
        // so plain values such as Strings can be stored.
        this.kind = kind
        this.payload = payload
        this.extra = extra
        this.state = state
    }

    constructor(
        payload: Any?,
        state: Any?,
        flag: Boolean,
        extra: Any?,
        kind: Int
    ) {
        // The flag argument is not kept in any field; only kind, payload, state and extra reach
        // invoke.
        this.kind = kind
        this.payload = payload
        this.state = state
        this.extra = extra
    }

    /**
     * Kind 10: a single-line label whose text comes from extra. Its colour comes from the
     * State<Color> in state, and its fade from the Float inside the State in payload.
     */
    @Composable
    private fun drawColorCard(scope: Any?) {
        Row(
            modifier = Modifier.padding(16.dp, 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val style = Material3Theme.typography.labelLarge
            val color = (state as State<Color>).value
            val alphaState = payload as State<*>
            // The alpha is read inside the graphicsLayer block rather than during composition, so
            // a changing alpha updates only the drawing layer. The colour, by contrast, is read
            // during composition.
            Material3Text(
                text = extra as String,
                modifier = Modifier.graphicsLayer { alpha = alphaState.value as Float },
                color = color,
                maxLines = 1,
                style = style,
            )
        }
    }

    /**
     * Kind 11: the logo, headline and continue button animate in, all driven by one Boolean
     * visibility state. When that state becomes true, each piece slides up and fades in, with
     * staggered timing.
     */
    @Composable
    private fun drawPriceAnimation(scope: AnimatedVisibilityScope) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val pulse = rememberPulse(1.1f)
                val visible = state as MutableState<Boolean>
                // The logo runs for 600 ms with no delay. The lambda it / 2 starts the content
                // half its own height lower, so a 120 px logo starts 60 px down.
                AnimatedVisibility(
                    visible = visible.value,
                    enter = slideInVertically(tween(600, easing = FastOutLinearInEasing)) { it / 2 } +
                        fadeIn(tween(600)),
                ) {
                    HeaderLogo(pulse)
                }
                // The headline waits 100 ms and then runs for 700 ms, so it settles at 800 ms,
                // after the logo finishes at 600 ms.
                AnimatedVisibility(
                    visible = visible.value,
                    enter = slideInVertically(tween(700, 100, FastOutLinearInEasing)) { it / 2 } +
                        fadeIn(tween(700, 100)),
                    content = PaywallLambdas.headline,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The button waits 200 ms and runs for 800 ms, ending at 1000 ms. The pieces
                // therefore land in order: logo, headline, button.
                val enter = slideInVertically(tween(800, 200, FastOutLinearInEasing)) { it / 2 } +
                    fadeIn(tween(800, 200))
                // The selection state and the NavController are not read here; they are only
                // passed through to ContinueButton.
                val selection = payload as MutableState<*>
                val navController = extra as NavController
                AnimatedVisibility(
                    visible = visible.value,
                    enter = enter,
                ) {
                    ContinueButton(navController, selection)
                }
            }
        }
    }

    /**
     * Kind 12: an exit-offer card, with the monthly label on the left and the price on the right.
     * The scope must be a BoxWithConstraintsScope. payload is the card shape, state the offer
     * price String, and extra an optional original price.
     */
    @Composable
    private fun drawPricingCard(scope: Any?) {
        val constraintsScope = scope as BoxWithConstraintsScope
        // This is the width budget minus 40 dp. The price column is capped at 60 percent of it, so
        // a 360 dp maxWidth gives 320 dp and a cap of 192 dp.
        val availableWidth = constraintsScope.maxWidth - 40.dp
        val shape = payload as RoundedCornerShape
        // Clipping to the shape first lets the background be a plain rectangle that still shows
        // rounded corners. The border uses the same shape so it follows the clipped edge. Padding
        // comes last, so it insets only the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(ExitOfferColors.background, RectangleShape)
                .border(2.dp, ExitOfferColors.border, shape)
                .padding(20.dp, 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null or empty original price hides both the then-price line under the label and
            // the struck-through price under the offer.
            val originalPrice = extra as String?
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringRes(R.string.monthly),
                    style = exitOfferTextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium),
                )
                if (!originalPrice.isNullOrEmpty()) {
                    Text(
                        text = stringRes(R.string.exit_offer_then_price, originalPrice),
                        modifier = Modifier.padding(top = 2.dp),
                        style = exitOfferTextStyle(fontSize = 13.sp, color = ExitOfferColors.accent),
                    )
                }
            }
            Column(
                modifier = Modifier.padding(start = 12.dp).widthIn(max = availableWidth * 0.6f),
                horizontalAlignment = Alignment.End,
            ) {
                val suffix = stringRes(R.string.exit_offer_price_suffix)
                // The offer price is followed by the suffix at 0.54 em, which is relative to the
                // surrounding size. With the 24 sp style, the suffix comes out at about 13 sp.
                val price = buildAnnotatedString {
                    append(state as String)
                    withStyle(
                        SpanStyle(
                            color = ExitOfferColors.accent,
                            fontSize = 0.54.em,
                            fontWeight = FontWeight.Normal,
                        )
                    ) {
                        append(suffix)
                    }
                }
                PriceText(
                    price,
                    exitOfferTextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold),
                    null,
                    13.sp,
                    0,
                )
                // The original price is repeated under the offer price with a line-through, so
                // both amounts are visible side by side.
                if (!originalPrice.isNullOrEmpty()) {
                    Text(
                        text = originalPrice,
                        textDecoration = TextDecoration.LineThrough,
                        style = exitOfferTextStyle(fontSize = 12.5.sp, color = Color(0xFFB0B0B6)),
                    )
                }
            }
        }
    }

    /**
     * Kind 14: shows the exit-offer sheet content. Dismissing it hides the bottom sheet held in
     * state and pops the back stack of the NavController in payload.
     */
    @Composable
    private fun drawModalSheetLayout(scope: Any?) {
        val navController = payload as NavController
        val coroutineScope = extra as CoroutineScope
        val sheetState = state as ModalBottomSheetState
        // The dismiss lambda is remembered on all three captured objects, so it is rebuilt only
        // when one of them changes.
        ExitOfferSheetContent(
            onDismiss = remember(navController, coroutineScope, sheetState) {
                {
                    // hide() is a suspend call that lasts while the sheet animates, so it runs in
                    // a launched coroutine from extra. launch returns at once, so popBackStack
                    // runs without waiting for the animation.
                    coroutineScope.launch { sheetState.hide() }
                    navController.popBackStack()
                }
            }
        )
    }

    /**
     * Kind 16: the keyboard row. A per-orientation bottom offset lifts it, and its width is split
     * between the keyboard area and an optional one-handed side panel.
     */
    @Composable
    private fun drawImeSurface(scope: Any?) {
        val configuration = LocalConfiguration.current
        val isPortrait = configuration.isOrientationPortrait()
        val service = payload as FlorisImeService
        // Portrait and landscape keep separate offset preferences. Rotating the device switches
        // which one is read and observed.
        val bottomOffsetPref = if (isPortrait) {
            service.prefs.keyboard.bottomOffsetPortrait
        } else {
            service.prefs.keyboard.bottomOffsetLandscape
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed by the preference key, so switching orientation creates fresh state seeded from
        // the other preference. Negative stored values clamp to zero, so -8 becomes 0.dp.
        val bottomOffset = remember(bottomOffsetPref.key) {
            mutableStateOf((bottomOffsetPref.get() as Number).toInt().coerceAtLeast(0).dp)
        }
        // The observer keeps bottomOffset in step with later preference changes. When the
        // preference or the lifecycle owner changes, the effect restarts, and onDispose removes
        // the old observer so it no longer writes into this state.
        DisposableEffect(bottomOffsetPref, lifecycleOwner) {
            val observer = bottomOffsetPref.observe(lifecycleOwner) { offset ->
                bottomOffset.value = offset.coerceAtLeast(0).dp
            }
            onDispose { bottomOffsetPref.removeObserver(observer) }
        }
        // navigationBarsPadding first keeps the row clear of the system navigation bar. The user
        // offset then adds further space below the keyboard.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .navigationBarsPadding()
                .padding(bottom = bottomOffset.value),
        ) {
            val oneHandedMode = service.prefs.keyboard.oneHandedMode.observeAsState()
            // The scale factor is a whole percentage, read through Number so any numeric type
            // works. For example, 87 becomes a keyboard weight of 0.87, leaving 1 - 0.87 = 0.13
            // for the panel.
            val oneHandedScaleFactor = service.prefs.keyboard.oneHandedModeScaleFactor.observeAsState()
            // Share of the row width taken by the keyboard; the rest goes to the one-handed panel.
            val keyboardWeight = if (oneHandedMode.value as OneHandedMode != OneHandedMode.OFF &&
                !configuration.isOrientationLandscape()
            ) {
                (oneHandedScaleFactor.value as Number).toInt() / 100f
            } else {
                // Full width whenever one-handed mode is OFF or the device is in landscape, so no
                // panel space is reserved.
                1f
            }
            // In END mode the panel is placed before the keyboard in the row; in START mode,
            // further down, it is placed after. Either way the panel gets the weight the keyboard
            // leaves over.
            if (oneHandedMode.value as OneHandedMode == OneHandedMode.END && configuration.isOrientationPortrait()) {
                OneHandedPanel(null, OneHandedMode.START, 1f - keyboardWeight)
            }
            // The layout direction from extra applies only inside KeyboardArea. The row keeps the
            // surrounding direction, so the panel placement ordered here is unaffected.
            CompositionLocalProvider(LocalLayoutDirection provides (extra as LayoutDirection)) {
                KeyboardArea(keyboardWeight, service, state as MutableState<*>)
            }
            if (oneHandedMode.value as OneHandedMode == OneHandedMode.START && configuration.isOrientationPortrait()) {
                OneHandedPanel(null, OneHandedMode.END, 1f - keyboardWeight)
            }
        }
    }

    /**
     * Kind 17: passes the text styles in payload, the item list in state and the item callback in
     * extra straight to StyledItemList.
     */
    @Composable
    private fun drawAuthorsItem(scope: Any?) {
        StyledItemList(payload as TextStyleSet, state as ArrayList<*>, extra as (Any?) -> Unit)
    }

    /**
     * Dispatches on kind. The scope argument is whatever the caller passes; only kinds 9, 11 and
     * 12 cast it to a specific scope type.
     */
    @Composable
    override fun invoke(scope: Any?) {
        when (kind) {
            // Kind 0: one dropdown row per option String in payload. Clicking a row reports the
            // option to the callback in extra and closes the menu by setting the Boolean state to
            // false. An empty list draws no rows.
            0 -> {
                val options = payload as List<String>
                for (option in options) {
                    val onSelect = extra as (String) -> Unit
                    DropdownMenuItem(
                        onClick = remember(onSelect, option) {
                            // The click lambda is remembered per callback and option, so each row
                            // keeps one stable handler. The expanded state is cast once, when that
                            // handler is built.
                            val expanded = state as MutableState<Boolean>
                            {
                                onSelect(option)
                                expanded.value = false
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(text = option)
                    }
                }
            }
            // Kind 1: a devtools dump of the editor. payload is the current selection range, state
            // holds the EditorContent, and extra lazily provides the EditorInstance.
            1 -> {
                val selection = payload as EditorRange
                DevtoolsText("Selection: { start=" + selection.start + ", end=" + selection.end + " }")
                val content = state as MutableState<*>
                // Text pieces are wrapped in quote marks so leading or trailing spaces stay
                // visible. An empty selection shows Selected followed by two adjacent quote marks.
                DevtoolsText("Before: \"" + (content.value as EditorContent).textBeforeSelection + "\"")
                DevtoolsText("Selected: \"" + (content.value as EditorContent).selectedText + "\"")
                DevtoolsText("After: \"" + (content.value as EditorContent).textAfterSelection + "\"")
                DevtoolsText("Composing: " + (content.value as EditorContent).composing)
                DevtoolsText("CurrentWord: " + (content.value as EditorContent).currentWord)
                // Reading value on the Lazy creates the EditorInstance on first access if it does
                // not exist yet, so composing this line can trigger that initialisation.
                DevtoolsText("LastCommit: " + ((extra as Lazy<*>).value as EditorInstance).lastCommitPosition)
            }
            // Kind 2: two Material 3 menu items whose labels and icons come from MenuLambdas. Each
            // click sets the shared Boolean menu state to false, then runs the action from payload
            // or extra.
            2 -> {
                val primaryText = MenuLambdas.primaryText
                val onPrimaryClick = payload as () -> Unit
                val expanded = state as MutableState<Boolean>
                Material3DropdownMenuItem(
                    text = primaryText,
                    onClick = remember(onPrimaryClick) {
                        {
                            // The menu is marked closed before the action runs; the second item
                            // below keeps the same order.
                            expanded.value = false
                            onPrimaryClick()
                        }
                    },
                    leadingIcon = MenuLambdas.primaryIcon,
                )
                val secondaryText = MenuLambdas.secondaryText
                val onSecondaryClick = extra as () -> Unit
                Material3DropdownMenuItem(
                    text = secondaryText,
                    onClick = remember(onSecondaryClick) {
                        {
                            expanded.value = false
                            onSecondaryClick()
                        }
                    },
                    leadingIcon = MenuLambdas.secondaryIcon,
                )
            }
            // Kind 3: a tinted notice card. The accent colour from payload is used at 10 percent
            // alpha for the background and at full strength for the icon. state is the message and
            // extra the icon.
            3 -> {
                val accent = payload as State<Color>
                val icon = extra as ImageVector
                val text = state as String
                SurfaceCard(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = accent.value.copy(alpha = 0.1f),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(imageVector = icon, contentDescription = null, tint = accent.value)
                        Text(text = text)
                    }
                }
            }
            // Kind 4: details of an extension component, with optional delete and edit buttons.
            // When both callbacks are null, the column gets 8 dp of bottom padding in place of the
            // button row.
            4 -> {
                val onDelete = payload as (() -> Unit)?
                val onEdit = extra as (() -> Unit)?
                Column(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = if (onDelete == null && onEdit == null) 8.dp else 0.dp,
                    ),
                ) {
                    // Only theme and layout components show details. Any other component type, or
                    // a null state, leaves the column empty.
                    when (val component = state as ExtensionComponent?) {
                        is ThemeExtensionComponent -> {
                            // Remembered on every displayed field, so the multi-line text is
                            // rebuilt only when one of them changes. Each line reads name = value.
                            val details = remember(
                                component.authors,
                                component.isNightTheme,
                                component.isBorderless,
                                component.isMaterialYouAware,
                                component.stylesheetPath,
                            ) {
                                val authorsLine = "authors = " + component.authors
                                val nightLine = "isNightTheme = " + component.isNightTheme
                                val borderlessLine = "isBorderless = " + component.isBorderless
                                val materialYouLine = "isMaterialYouAware = " + component.isMaterialYouAware
                                val stylesheetLine = "stylesheetPath = " + component.stylesheetPath
                                authorsLine + "\n" + nightLine + "\n" + borderlessLine + "\n" + materialYouLine + "\n" + stylesheetLine
                            }
                            Text(
                                text = details,
                                color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
                                style = MaterialTheme.typography.body2,
                            )
                        }
                        is LayoutComponent -> {
                            // Same approach as for themes, but keyed on the layout's authors,
                            // locale and key-code fields.
                            val details = remember(component.authors, component.locale, component.hanShapeBasedKeyCode) {
                                val authorsLine = "authors = " + component.authors
                                val localeLine = "locale = " + component.locale.localeTag('_')
                                val keyCodeLine = "hanShapeBasedKeyCode = " + component.hanShapeBasedKeyCode
                                authorsLine + "\n" + localeLine + "\n" + keyCodeLine + "\n"
                            }
                            Text(
                                text = details,
                                color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
                                style = MaterialTheme.typography.body2,
                            )
                        }
                        else -> {}
                    }
                }
                // The button row appears when at least one callback is present, and shows only the
                // buttons whose callbacks are non-null.
                if (onDelete != null || onEdit != null) {
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp)) {
                        if (onDelete != null) {
                            FlorisTextButton(
                                onClick = onDelete,
                                icon = painterRes(R.drawable.ic_delete),
                                text = namedStringRes(R.string.action__delete),
                                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.error),
                            )
                        }
                        // The weighted spacer fills the gap, so delete sits at the start and edit
                        // at the end whether one or both buttons are shown.
                        Spacer(modifier = Modifier.weight(1f))
                        if (onEdit != null) {
                            FlorisTextButton(
                                onClick = remember(onEdit) { { onEdit() } },
                                icon = painterRes(R.drawable.ic_edit),
                                text = namedStringRes(R.string.action__edit),
                            )
                        }
                    }
                }
            }
            // Kind 5: a home list entry for support calls. The click passes the context from
            // extra, the lazy tracker from payload and the phone number from state to
            // startSupportCall, and is remembered on those three values.
            5 -> {
                val responsiveText = stringRes(R.string.we_are_super_responsive)
                val callText = stringRes(R.string.call_us_for_issues_suggestions)
                val tracker = payload as Lazy<*>
                val context = extra as Context
                val phoneNumber = state as String
                HomeItem(
                    R.drawable.ic_call_border,
                    callText,
                    responsiveText,
                    testTag = "home_item_call_support",
                    onClick = remember(tracker, context, phoneNumber) {
                        { startSupportCall(context, tracker, phoneNumber) }
                    },
                )
            }
            6 -> {
                // Referral stats panel, with a 1 dp accent border. The gradient runs from
                // Offset(0,0) to Offset.Infinite, which Compose treats as the far corner of the
                // drawn area, so it fades diagonally from 8 to 3 percent accent alpha.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, AppColors.accent.copy(alpha = 0.2f), RoundedCornerShape(16.dp))
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    AppColors.accent.copy(alpha = 0.08f),
                                    AppColors.accent.copy(alpha = 0.03f),
                                ),
                                start = Offset(0f, 0f),
                                end = Offset.Infinite,
                            ),
                            RoundedCornerShape(16.dp),
                        )
                        .padding(20.dp),
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Material3Text(
                                text = stringRes(R.string.referral_stats_title),
                                color = AppColors.title,
                                style = AppTextStyles.heading,
                            )
                            // The share action is the payload cast to a no-argument function. The
                            // pill keeps its natural width instead of stretching.
                            PillButton(
                                text = stringRes(R.string.share),
                                onClick = payload as () -> Unit,
                                modifier = Modifier.height(36.dp),
                                icon = ReferralLambdas.shareIcon,
                                fullWidth = false,
                            )
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(24.dp),
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                            ) {
                                // The referral count comes from extra as Int?. A null count shows
                                // an empty string rather than the word null.
                                Material3Text(
                                    text = (extra as Int?)?.toString() ?: "",
                                    color = AppColors.accent,
                                    style = AppTextStyles.heading,
                                )
                                Material3Text(
                                    text = stringRes(R.string.referrals_1),
                                    color = AppColors.secondaryText,
                                    style = AppTextStyles.caption,
                                )
                            }
                            // A 1 dp by 32 dp divider between the two counters. The 24 dp spacing
                            // applies on both sides of it.
                            Box(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(32.dp)
                                    .background(AppColors.divider, RectangleShape)
                            )
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                            ) {
                                // Words earned come from state as Long?. As with the count, null
                                // shows as an empty string.
                                Material3Text(
                                    text = (state as Long?)?.toString() ?: "",
                                    color = AppColors.accent,
                                    style = AppTextStyles.heading,
                                )
                                Material3Text(
                                    text = stringRes(R.string.words_earned),
                                    color = AppColors.secondaryText,
                                    style = AppTextStyles.caption,
                                )
                            }
                        }
                    }
                }
            }
            // Kind 7: a switch that reflects the enabled flag held in state. Toggling calls
            // setEnabled on the manager with the context from extra. This branch does not write
            // state, so the switch position follows whatever state holds at the next composition.
            7 -> {
                val enabled = (state as MutableState<*>).value as Boolean
                val manager = payload as FloatingBubbleManager
                val context = extra as Context
                FloatingButtonSwitch(
                    enabled,
                    remember(manager, context) {
                        { checked: Boolean -> manager.setEnabled(context, checked) }
                    },
                )
            }
            // Kind 8: a white rounded card wrapping the floating-button controls. payload is the
            // manager, state the toggle state and extra the dialog state.
            8 -> {
                val controller = payload as FloatingBubbleManager
                val dialogState = extra as MutableState<*>
                val toggleState = state as MutableState<*>
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            // Clipping the graphics layer to the same 16 dp shape keeps the card
                            // content inside the rounded corners as it is drawn.
                            shape = RoundedCornerShape(16.dp)
                            clip = true
                        },
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White,
                    tonalElevation = 1.dp,
                    shadowElevation = 0.dp,
                ) {
                    FloatingButtonCardContent(toggleState, controller, dialogState)
                }
            }
            // Kind 9: a hint bubble. It shows the hint's own text when payload is non-null,
            // otherwise the String in state. A polite live region lets accessibility services
            // announce changes without interrupting.
            9 -> {
                (scope as AnimatedVisibilityScope)
                val hint = payload as HintText?
                val text = hint?.text ?: ((state as MutableState<*>).value as String)
                val colors = extra as HintColors
                // The outer 24 by 8 dp padding spaces the bubble from its surroundings. The 360 dp
                // width cap covers the visible bubble, and the 14 by 8 dp inner padding sits
                // inside the clipped background.
                Material3Text(
                    text = text,
                    modifier = Modifier
                        .padding(24.dp, 8.dp)
                        .widthIn(max = 360.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(colors.background, RectangleShape)
                        .padding(14.dp, 8.dp)
                        .semantics { liveRegion = LiveRegionMode.Polite },
                    color = colors.text,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            }
            10 -> drawColorCard(scope)
            // The scope must be an AnimatedVisibilityScope here, or the cast fails before drawing.
            11 -> drawPriceAnimation(scope as AnimatedVisibilityScope)
            12 -> drawPricingCard(scope)
            // Kind 13: a checkbox bound to the first state. A click toggles first and always
            // resets second and third to false, so first false, second true, third false becomes
            // true, false, false.
            13 -> {
                val first = state as MutableState<Boolean>
                val second = payload as MutableState<Boolean>
                val third = extra as MutableState<Boolean>
                OptionCheckbox(
                    modifier = Modifier.padding(top = 8.dp),
                    checked = first.value,
                    onClick = remember(first, second, third) {
                        {
                            first.value = !first.value
                            second.value = false
                            third.value = false
                        }
                    },
                )
            }
            14 -> drawModalSheetLayout(scope)
            // Kind 15: the video overlay's close action. It pauses the player, then hides the
            // overlay through state and clears the playing flag in extra. The lambda is remembered
            // per player, and the two states are cast when it is built.
            15 -> {
                val player = payload as ExoPlayer
                VideoOverlay(
                    onClose = remember(player) {
                        val shown = state as MutableState<Boolean>
                        val playing = extra as MutableState<Boolean>
                        {
                            player.pause()
                            shown.value = false
                            playing.value = false
                        }
                    }
                )
            }
            16 -> drawImeSurface(scope)
            17 -> drawAuthorsItem(scope)
            else -> {
                // Fallback for any other kind. It draws an optional icon from payload, sized and
                // spaced like a Material button icon. It then draws extra as text, using the font
                // size resolved from the TextStyleSet in state.
                val icon = payload as Painter?
                if (icon != null) {
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = ButtonDefaults.IconSpacing)
                            .size(ButtonDefaults.IconSize),
                    )
                }
                // When the resolved size is TextUnit.Unspecified, Text falls back to the size from
                // its style.
                val fontSize = resolveFontSize((state as TextStyleSet).fontSize, TextUnit.Unspecified)
                Text(text = extra as String, fontSize = fontSize)
            }
        }
    }
}
