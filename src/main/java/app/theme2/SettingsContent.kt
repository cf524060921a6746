/*
 * Emits Compose UI from a function object called with (Composer, changed flags), where mode picks
 * what to draw. Mode 0 lays out a column with a top bar above ThemeSettingsSection. Mode 1 lays
 * out a scrollable sheet with a drag handle, a title row with two buttons, a borderless-keys
 * switch and sliders for keyboard height and key font size. Each layout node follows the same
 * order: startReusableNode, create or reuse the node, set measure policy, locals, key hash and
 * modifier, emit children, then endNode. Callbacks are cached in the composer's remembered slots
 * and rebuilt only when their inputs change.
 */
package app.theme2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BorderOuter
import androidx.compose.material.icons.filled.FormatSize
import androidx.compose.material.icons.filled.Height
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.NavigatorAction
import app.actions.StateUpdateAction
import app.actions.ValueCallbackAction
import app.adjust.AdjustButtonAction
import app.content.SwitchContent
import app.flow.ToneScope
import app.ime.support.AppBarParams
import androidx.navigation.NavHostController
import app.res.StringResources
import app.sections.ThemeSettingsSection
import app.strings.localizedNamedString
import app.strings.localizedString
import app.theme.AppColors
import app.topbar.TopBarContent
import app.util.AppHelpers

/**
 * The meaning of each field depends on mode, and invoke casts fields according to the constructor
 * that ran.
 */
class SettingsContent : (Any?, Any?) -> Any? {
    /** 0 = theme settings screen, 1 = keyboard appearance section */
    private val mode: Int
    // Backing fields for closure parameters
    private val navigator: Any?
    private val context: Any?
    private val themeState: MutableState<*>
    /**
     * In mode 0 this is handed to TopBarContent. In mode 1 it is read as the checked value of the
     * borderless switch.
     */
    private val darkMode: Boolean
    /**
     * Holds a ToneScope in mode 0. In mode 1 it is the click handler of the round icon button.
     */
    private val callback: Any?
    private val extra: Any?
    private val flagState: MutableState<*>
    /**
     * Holds a MutableState of Boolean in mode 0. In mode 1 it is the font-size change callback.
     */
    private val borderState: Any?

    constructor(
        navigator: NavHostController,
        context: Context,
        themeState: MutableState<*>,
        darkMode: Boolean,
        callback: ToneScope,
        extra: AppBarParams,
        flagState: MutableState<*>,
        borderState: MutableState<*>
    ) {
        mode = 0
        this.navigator = navigator
        this.context = context
        this.themeState = themeState
        this.darkMode = darkMode
        this.callback = callback
        this.extra = extra
        this.flagState = flagState
        this.borderState = borderState
    }

    /**
     * Mode 1 mapping: navigator is the borderless-change callback, context is the height-change
     * callback, borderState is the font-size-change callback, themeState holds the height value,
     * flagState holds the font-size value, and extra is the suffix for the slider titles.
     */
    constructor(
        darkMode: Boolean,
        navigator: (Any?) -> Any?,
        themeState: MutableState<*>,
        context: (Any?) -> Any?,
        flagState: MutableState<*>,
        borderState: (Any?) -> Any?,
        callback: () -> Any?,
        extra: String
    ) {
        mode = 1
        this.darkMode = darkMode
        this.navigator = navigator
        this.themeState = themeState
        this.context = context
        this.flagState = flagState
        this.borderState = borderState
        this.callback = callback
        this.extra = extra
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val empty = Composer.Empty
        when (mode) {
            0 -> {
                // Theme settings screen: top bar above the theme section
                val composer = p1 as Composer
                val changed = p2 as Int
                // When the low two bits of changed equal 2, no inputs changed, so the composer may
                // skip this body and jump to the group end.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(Modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // On first composition a new layout node is built from factory. On
                    // recomposition the node already at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is applied only when inserting or when it differs from the
                    // remembered copy, so unchanged recompositions skip the write.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
                    val title = localizedNamedString(StringResources.settings__theme__title, arrayOf<Pair<*, *>>(), composer)
                    val nav = navigator as NavHostController
                    val navigatorChanged = composer.changedInstance(nav)
                    var onBack = composer.rememberedValue()
                    // The back action is rebuilt only when the navigator instance changed or
                    // nothing was remembered yet. Otherwise the same NavigatorAction keeps its
                    // identity, so TopBar is not handed a new lambda on every pass.
                    if (navigatorChanged || onBack === empty) {
                        onBack = NavigatorAction(nav, 5)
                        composer.updateRememberedValue(onBack)
                    }
                    AppHelpers.TopBar(
                        title,
                        onBack as () -> Any?,
                        rememberComposableLambda(
                            106588918,
                            true,
                            TopBarContent(themeState, darkMode, callback as ToneScope, extra as AppBarParams),
                            composer
                        ),
                        composer,
                        384,
                        0
                    )
                    val sectionModifier = Modifier.fillMaxWidth(1.0f)
                    // Reading both states' values inside this lambda subscribes it to them, so
                    // toggling either one recomposes the section with the new Booleans.
                    val flag = flagState.value as Boolean
                    val border = (borderState as MutableState<*>).value as Boolean
                    ThemeSettingsSection(sectionModifier, context as Context, flag, border, composer, 6)
                    // Closes the column opened above. Each startReusableNode must be matched by an
                    // endNode, or the node tree is left unbalanced.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Keyboard appearance: drag handle, title row with buttons, borderless switch and size sliders
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Padding comes after verticalScroll, so the 20 dp sides and 14 dp bottom sit
                    // inside the scrolling content and scroll with it.
                    val sectionModifier = Modifier
                        .fillMaxWidth(1.0f)
                        .verticalScroll(rememberScrollState(composer))
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 14.dp)
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(sectionModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

                    // Drag handle
                    val handlePosition = Modifier.padding(top = 8.dp, bottom = 12.dp)
                    // The handle is 40 dp wide, centred in the column, and with its 8 dp and 12 dp
                    // padding it takes 24 dp of height in total.
                    val handleWidth = handlePosition
                        .then(HorizontalAlignElement(Alignment.CenterHorizontally))
                        .width(40.dp)
                    // This 4 dp value is reused as the handle height, the button's vertical
                    // padding and the gap between the two buttons.
                    val smallSpacing = 4.dp
                    val handleModifier = handleWidth.height(smallSpacing)
                    val accent = AppColors.primary()
                    val roundShape = CircleShape
                    Box(handleModifier.background(accent, roundShape), composer, 0)

                    // Title row
                    val rowModifier = Modifier.fillMaxWidth(1.0f)
                    // SpaceBetween puts the title at the start and the group of buttons at the far
                    // end of the full-width row.
                    val rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
                    val rowKeyHash = composer.compositeKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    val adjustTitle = localizedString(StringResources.theme__adjust_title, arrayOf<Any?>(), composer)
                    val baseStyle = composer.consume(LocalTypography).titleLarge
                    // Starts from the theme's titleLarge and changes only the size and weight, so
                    // other style settings come from the theme.
                    val titleStyle = baseStyle.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    Text(
                        adjustTitle, null, AppColors.textPrimary(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 384, 0, 65530
                    )

                    // Buttons next to the title
                    val buttonsPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    // The button group is a nested row with its own node, laid out with the same
                    // steps as the outer row.
                    val buttonsKeyHash = composer.compositeKeyHash
                    val buttonsLocals = composer.currentCompositionLocalMap
                    val buttonsMaterialized = composer.materialize(Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(buttonsPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(buttonsLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != buttonsKeyHash) {
                        composer.updateRememberedValue(buttonsKeyHash)
                        composer.apply(buttonsKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(buttonsMaterialized, setModifier)
                    val onHeightChange = context as (Any?) -> Any?
                    val heightCallbackChanged = composer.changed(onHeightChange)
                    val onFontSizeChange = borderState as (Any?) -> Any?
                    val callbacksChanged = heightCallbackChanged or composer.changed(onFontSizeChange)
                    val onBorderlessChange = navigator as (Any?) -> Any?
                    val adjustChanged = callbacksChanged or composer.changed(onBorderlessChange)
                    // AdjustButtonAction is rebuilt when any of the three callbacks changed. The
                    // two value states are not part of that check.
                    var onAdjust = composer.rememberedValue()
                    val heightState = themeState
                    val fontSizeState = flagState
                    if (adjustChanged || onAdjust === empty) {
                        onAdjust = AdjustButtonAction(
                            fontSizeState, heightState, onHeightChange, onFontSizeChange, onBorderlessChange
                        )
                        composer.updateRememberedValue(onAdjust)
                    }
                    val buttonPadding = 10.dp
                    // The argument order is start, top, end, bottom, so this gives 10 dp sides and
                    // 4 dp top and bottom inside the button.
                    val contentPadding = PaddingValues(buttonPadding, smallSpacing, buttonPadding, smallSpacing)
                    Button(
                        onAdjust as () -> Any?, null, false, null, null, contentPadding,
                        ThemeComposableSingletons.buttonContent(), composer, 817889280, 382
                    )
                    Spacer(composer, Modifier.width(smallSpacing))
                    val iconModifier = Modifier
                        .size(34.dp)
                        .background(AppColors.primary().copy(alpha = 0.5f), roundShape)
                    val iconContent = ThemeComposableSingletons.iconButtonContent()
                    // The icon button gets callback directly, with no remembered wrapper. The
                    // button is 34 dp with a primary-coloured circle at half alpha.
                    IconButton(callback as () -> Any?, iconModifier, false, null, iconContent, composer, 196608, 28)
                    // The first endNode closes the button row and the second closes the title row,
                    // leaving the outer column open for the rows below.
                    composer.endNode()
                    composer.endNode()
                    Spacer(composer, Modifier.height(6.dp))

                    // Borderless keys switch
                    val borderlessTitle = localizedString(StringResources.theme__borderless_keys, arrayOf<Any?>(), composer)
                    val borderlessIcon = Icons.Filled.BorderOuter
                    val borderless: Boolean = darkMode
                    val borderlessChanged = composer.changed(onBorderlessChange)
                    var onBorderlessToggle = composer.rememberedValue()
                    // The toggle wrapper is rebuilt only when the borderless callback changes. The
                    // same callback is also passed to SwitchContent together with darkMode.
                    if (borderlessChanged || onBorderlessToggle === empty) {
                        onBorderlessToggle = ValueCallbackAction(5, onBorderlessChange)
                        composer.updateRememberedValue(onBorderlessToggle)
                    }
                    SwitchRow(
                        borderlessTitle,
                        borderlessIcon,
                        borderless,
                        onBorderlessToggle as (Any?) -> Any?,
                        rememberComposableLambda(123055085, true, SwitchContent(3, onBorderlessChange, darkMode), composer),
                        composer,
                        24576
                    )

                    // Keyboard height slider
                    val heightLabel = localizedString(StringResources.keyboard_height, arrayOf<Any?>(), composer)
                    val suffix = extra as String
                    val heightTitle = titleWithSuffix(suffix, heightLabel)
                    // The value is truncated to an integer before it becomes a float. For example,
                    // a stored 97.8 shows as 97.0.
                    val heightValue = (heightState.value as Number).toInt().toFloat()
                    // The height slider runs from 50 to 150, and the font-size slider below uses
                    // the same bounds.
                    val heightRange = 50.0f..150.0f
                    var onHeightSlide = composer.rememberedValue()
                    // This action is created only on first composition and keeps the heightState
                    // it was built with, because nothing but the empty check guards it.
                    if (onHeightSlide === empty) {
                        onHeightSlide = StateUpdateAction(21, heightState)
                        composer.updateRememberedValue(onHeightSlide)
                    }
                    val heightSlideCallback = onHeightSlide as (Any?) -> Any?
                    val heightChanged = composer.changed(onHeightChange)
                    var onHeightSlideFinished = composer.rememberedValue()
                    // The finished action is rebuilt when onHeightChange changes, so releasing the
                    // slider always goes through the current height callback.
                    if (heightChanged || onHeightSlideFinished === empty) {
                        onHeightSlideFinished = SliderFinishedAction(onHeightChange, heightState, 2)
                        composer.updateRememberedValue(onHeightSlideFinished)
                    }
                    val heightFinishedCallback = onHeightSlideFinished as () -> Any?
                    val heightIcon = Icons.Filled.Height
                    SliderRow(
                        heightTitle, heightValue, heightRange, heightSlideCallback, heightFinishedCallback, heightIcon,
                        composer, 3072
                    )

                    // Key font size slider
                    val fontSizeTitle = titleWithSuffix(
                        suffix,
                        localizedString(StringResources.key_font_size, arrayOf<Any?>(), composer)
                    )
                    // Truncated in the same way as the height value.
                    val fontSizeValue = (fontSizeState.value as Number).toInt().toFloat()
                    val fontSizeRange = 50.0f..150.0f
                    // Like the height slide action, this is built once with fontSizeState and
                    // never rebuilt.
                    var onFontSizeSlide = composer.rememberedValue()
                    if (onFontSizeSlide === empty) {
                        onFontSizeSlide = StateUpdateAction(22, fontSizeState)
                        composer.updateRememberedValue(onFontSizeSlide)
                    }
                    val fontSizeSlideCallback = onFontSizeSlide as (Any?) -> Any?
                    val fontSizeChanged = composer.changed(onFontSizeChange)
                    var onFontSizeSlideFinished = composer.rememberedValue()
                    // Rebuilt when onFontSizeChange changes, so the final value goes to the
                    // current font-size callback.
                    if (fontSizeChanged || onFontSizeSlideFinished === empty) {
                        onFontSizeSlideFinished = SliderFinishedAction(onFontSizeChange, fontSizeState, 3)
                        composer.updateRememberedValue(onFontSizeSlideFinished)
                    }
                    val fontSizeFinishedCallback = onFontSizeSlideFinished as () -> Any?
                    val fontSizeIcon = Icons.Filled.FormatSize
                    SliderRow(
                        fontSizeTitle, fontSizeValue, fontSizeRange, fontSizeSlideCallback, fontSizeFinishedCallback,
                        fontSizeIcon, composer, 3072
                    )
                    // Closes the outer scrolling column. The two inner rows were already closed
                    // above.
                    composer.endNode()
                } else {
                    // When skipping, the composer keeps the previously emitted sheet as it was.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
