/*
 * Builds a Compose settings screen for keyboard layout, the smart bar, number and symbol input,
 * utility keys, typing behavior and voice. KeyboardSettingsScreen creates the screen-level state
 * and hands it to KeyboardSettingsContent through the Scaffold content lambda. That state is the
 * menu and reset flags, two Animatable values and the PrefsDelegate `de`. KeyboardSettingsContent
 * shows a reset confirmation while the shared showReset flag is true, then draws a scrolling
 * column of header texts and preference rows. Each row gets its preference object from
 * getPrefs(de). Some rows also observe other preferences as Compose state, so changing one setting
 * recomposes the rows whose description, flag or warning depends on it.
 */
package app.keyboard.animation

import android.content.Context
import android.support.v4.media.session.a_2
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.actions.DismissAction
import app.backup.AppResolver
import com.syrono.ai.keyboard.R
import app.compose.util.ComposeHelpers
import app.currency.ImeComposeUtils
import app.currency.ScreenSizeChecker
import app.dictionary.ui.GraphicsLayerAction
import app.floatingbutton.SwitchLambda
import app.holder.UiHelpers
import app.ime.suggest.CandidatePlacement
import app.ime.suggest.listEntries
import app.keyboard.KeyboardModes
import app.keyboard.listEntries
import app.keyboard.panel.PanelModes
import app.keyboard.panel.listEntries
import app.keyboard.resolveChoice
import app.navigation.AppPrefs
import app.navigation.CapturedLambda
import app.navigation.LocalNavControllerHolder
import app.gartadex.SettingsBottomBar
import app.screen.ScreenLambda
import app.settings.format.SliderValueLabel
import app.signin.PrefsDelegate
import app.smartbar.FeatureColorAction
import app.ui.compose2.SettingsTopBar
import app.ui2.AppHelpers
import network.MathUtils
import onboarding.OnboardingToggleAction
import storage.prefs.observeAsState
import ui.semantics.formatStringRes
import ui.semantics.rememberBarController
import ui.semantics.stringRes

/**
 * Entry composable: remembers the per-screen state, starts the intro animation once, and wires the
 * top bar, bottom bar and content together. showReset is shared by the top bar, which receives it,
 * and the content, which reads it to show the dialog.
 */
@Composable
fun KeyboardSettingsScreen() {
    // PrefsDelegate handed down to the content and to getPrefs, which resolves AppPrefs from it on
    // each call.
    val de = ComposeHelpers.getCachedFactory()
    val navCtrl = LocalNavControllerHolder.getLocalNavController().current
    // Plain remember, so the menu flag resets to false after a configuration change, unlike
    // showReset below.
    val showMenu = remember { mutableStateOf(false) }
    val ctx = LocalContext.current
    val appObj = AppResolver.getAppFlow(ctx)
    val barController = rememberBarController()
    // Runs on every recomposition of this function, not once, so the bar is re-enabled each time
    // the screen recomposes.
    barController.setEnabled(true)
    // rememberSaveable keeps an open reset dialog open across rotation or activity recreation.
    val showReset = rememberSaveable { mutableStateOf(false) }
    // Starts at -300f and is driven to 0f by the LaunchedEffect below; both animatables are passed
    // into GraphicsLayerAction on the content column.
    val ka = remember { Animatable(-300f) }
    val ua = remember { Animatable(0f) }
    UiHelpers.runOnStart(ScreenLambda(29))
    // Keyed on Unit, so it runs once when the screen enters composition and is not restarted by
    // recomposition. The two animateTo calls run one after the other in the same coroutine: ua's
    // call starts only after ka reaches 0f.
    LaunchedEffect(Unit) {
        ka.animateTo(0f)
        ua.animateTo(0f)
    }
    // padHint carries the insets taken by the top and bottom bars; the content applies it as
    // padding so the first and last rows are not hidden under the bars.
    Scaffold(
        topBar = { SettingsTopBar(navCtrl, showMenu, showReset) },
        bottomBar = { SettingsBottomBar(barController) },
    ) { padHint ->
        KeyboardSettingsContent(showReset, de, appObj, ka, ua, ctx, padHint)
    }
}

/**
 * Draws the scrolling list of settings. It reads many preferences through getPrefs(de) and
 * observes a few of them with observeAsState, so the rows that depend on those values recompose
 * when the values change. Every row passes the same parentKey, "keyboard_settings".
 */
@Composable
private fun KeyboardSettingsContent(
    showReset: MutableState<Boolean>,
    de: PrefsDelegate,
    appObj: Lazy<*>,
    ka: Animatable<Float, *>,
    ua: Animatable<Float, *>,
    ctx: Context,
    padHint: PaddingValues,
) {
    // Shown only while showReset is true. Both actions receive showReset, and ResetConfirmAction
    // also receives the prefs delegate and appObj, the app handle from AppResolver. The dialog is
    // emitted before the Column and is not part of the scrolled content.
    if (showReset.value) MathUtils.confirmDialog(
        formatStringRes(R.string.layout__reset_confirm_title),
        formatStringRes(R.string.layout__reset_confirm_body),
        ResetConfirmAction(showReset, de, appObj),
        DismissAction(27, showReset)
    )
    // Modifier order matters here. The bar padding is applied before verticalScroll, so the scroll
    // viewport sits inside the bars. graphicsLayer comes last and transforms the whole scrolled
    // column with the ka/ua animation.
    Column(
        modifier = Modifier.fillMaxWidth().padding(padHint).verticalScroll(rememberScrollState()).graphicsLayer(
            GraphicsLayerAction(ka, ua, 7)
        )
    ) {
        // Section headers use 20dp horizontal padding, while each preference row is wrapped in a
        // Column with 16dp, so headers sit slightly further in than the rows.
        Text(
            text = stringRes(R.string.general_appearance),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.b()
        )
        ImeComposeUtils.observeFoldState()
        // Read during composition; when it is false, the separate-size toggle below is omitted and
        // unfoldedH stays null.
        val isFoldable = ImeComposeUtils.isFoldable()
        val scope = rememberCoroutineScope()
        // Observed as state so that flipping the separate-size toggle recomposes the height and
        // font sliders with or without their folded/unfolded label.
        val unfoldedSizeLayout by getPrefs(de).keyboard().foldableSeparateSize().observeAsState()

        if (isFoldable) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
                // The action gets the coroutine scope, prefs and context, so it can do
                // asynchronous work when the toggle changes.
                a_2.j(
                    prefs = getPrefs(de).keyboard().foldableSeparateSize(),
                    name = stringRes(R.string.pref__keyboard__foldable_separate_size__label),
                    desc = stringRes(R.string.pref__keyboard__foldable_separate_size__summary),
                    parentKey = "keyboard_settings",
                    action = CapturedLambda(scope, de, ctx, 10)
                )
            }
        }
        val side = ImeComposeUtils.isUnfolded()
        // Label naming which size profile the sliders edit. It is non-null only when the device is
        // foldable and separate sizes are on. Example: foldable, toggle on, isUnfolded() true
        // gives the "unfolded" string. A non-foldable device gives null, and the sliders show no
        // description.
        val unfoldedH = if (isFoldable && unfoldedSizeLayout) {
            stringRes(if (side) R.string.pref__keyboard__size_profile__unfolded else R.string.pref__keyboard__size_profile__folded)
        } else {
            null
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            // Same accessor called twice with `side`: the false result is passed as value and the
            // true result as defVal, with portrait and landscape titles. Because both follow
            // `side`, a fold state change switches which preference pair the slider edits. The
            // range 50 to 150 with step 5 gives 21 positions: (150-50)/5 + 1.
            AppHelpers.sliderPreference(
                value = getPrefs(de).keyboard().heightFactor(side, false),
                name = stringRes(R.string.pref__keyboard__height_factor__label),
                desc = unfoldedH,
                iconA = R.drawable.ic_portrait,
                iconB = R.drawable.ic_landscape,
                rangeMin = 50,
                rangeMax = 150,
                step = 5,
                onLongClick = SliderValueLabel(22),
                parentKey = "keyboard_settings",
                defVal = getPrefs(de).keyboard().heightFactor(side, true),
                titleA = stringRes(R.string.screen_orientation__portrait),
                titleB = stringRes(R.string.screen_orientation__landscape)
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            // Observes floating mode so that showYellow, which is its negation, updates as soon as
            // the floating toggle further down changes.
            val floaty by getPrefs(de).keyboard().floatingMode().observeAsState()
            // The range 0 to 80 with step 8 gives 11 positions: 0, 8, up to 80. Only a portrait
            // icon and title are passed, so this slider edits a single value.
            AppHelpers.sliderPreference(
                value = getPrefs(de).keyboard().bottomOffset(),
                name = stringRes(R.string.pref__keyboard__bottom_offset__label),
                desc = stringRes(R.string.pref__keyboard__bottom_offset__summary),
                iconA = R.drawable.ic_portrait,
                rangeMin = 0,
                rangeMax = 80,
                step = 8,
                onLongClick = SliderValueLabel(23),
                parentKey = "keyboard_settings",
                titleA = stringRes(R.string.screen_orientation__portrait),
                showYellow = !floaty
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            // Follows the height slider's pattern: both values depend on `side`, it shares the
            // same folded/unfolded label, and it has 21 positions from 50 to 150.
            AppHelpers.sliderPreference(
                value = getPrefs(de).keyboard().fontSizeFactor(side, false),
                name = stringRes(R.string.key_font_size),
                desc = unfoldedH,
                iconA = R.drawable.ic_portrait,
                iconB = R.drawable.ic_landscape,
                rangeMin = 50,
                rangeMax = 150,
                step = 5,
                onLongClick = SliderValueLabel(24),
                parentKey = "keyboard_settings",
                defVal = getPrefs(de).keyboard().fontSizeFactor(side, true),
                titleA = stringRes(R.string.screen_orientation__portrait),
                titleB = stringRes(R.string.screen_orientation__landscape)
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            // Not tied to `side` or orientation, so one value applies on every fold state. It has
            // the same 50 to 150 range with step 5.
            AppHelpers.sliderPreference(
                value = getPrefs(de).keyboard().aiFontSize(),
                name = stringRes(R.string.ai_features_font_size),
                desc = stringRes(R.string.ai_features_font_size__summary),
                rangeMin = 50,
                rangeMax = 150,
                step = 5,
                onLongClick = SliderValueLabel(25),
                parentKey = "keyboard_settings"
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            a_2.j(
                prefs = getPrefs(de).keyboard().borderlessKeys(),
                name = stringRes(R.string.borderless_keys),
                parentKey = "keyboard_settings"
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            // Vertical spacing goes in the value slot and horizontal spacing in the defVal slot,
            // with titles "vertical" and the resource key horizondal. Values move in 0.5f steps up
            // to 10f.
            AppHelpers.dualSliderPreference(
                value = getPrefs(de).keyboard().keySpacingVertical(),
                name = stringRes(R.string.pref__keyboard__key_spacing__label),
                desc = stringRes(R.string.spacing_between_keys),
                maxValue = 10f,
                step = 0.5f,
                onLongClick = SwitchLambda(12),
                parentKey = "keyboard_settings",
                defVal = getPrefs(de).keyboard().keySpacingHorizontal(),
                titleA = stringRes(R.string.vertical),
                titleB = stringRes(R.string.horizondal)
            )
        }
        Text(
            text = stringRes(R.string.smart_bar),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.b()
        )
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            // Options come from CandidatePlacement.listEntries(), and no description is passed.
            a_2.i(
                value = getPrefs(de).smartbar().extendedActionsPlacement(),
                name = stringRes(R.string.pref__smartbar__extended_actions_placement__label_3),
                desc = null,
                modes = CandidatePlacement.listEntries(),
                parentKey = "keyboard_settings"
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            a_2.j(
                prefs = getPrefs(de).smartbar().hideToggle(),
                name = stringRes(R.string.pref__smartbar__hide_toggle),
                desc = stringRes(R.string.pref__smartbar__hide_toggle__summary),
                parentKey = "keyboard_settings"
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            val ez1 = getPrefs(de).smartbar().featureColor()
            // The action receives appObj, the app handle passed to ResetConfirmAction.
            a_2.j(
                prefs = ez1,
                name = stringRes(R.string.pref__smartbar__ac_feature_color_title),
                desc = stringRes(R.string.pref__smartbar__ac_feature_color_summery),
                parentKey = "keyboard_settings",
                action = FeatureColorAction(appObj, 1)
            )
        }
        Text(
            text = stringRes(R.string.number_symbol_input),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.b()
        )
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            val rz1 = getPrefs(de).keyboard().numberRow()
            a_2.j(
                prefs = rz1,
                name = stringRes(R.string.pref__keyboard__number_row__label),
                desc = stringRes(R.string.pref__keyboard__number_row__summary_1),
                parentKey = "keyboard_settings"
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            val va = getPrefs(de).keyboard().hintedNumberRowMode()
            a_2.j(
                prefs = va,
                name = stringRes(R.string.pref__keyboard__hinted_number_row_mode__label),
                desc = stringRes(R.string.pref__keyboard__hinted_number_row_mode__label_1),
                parentKey = "keyboard_settings"
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            val wv = getPrefs(de).keyboard().hintedSymbolsMode()
            a_2.j(
                prefs = wv,
                name = stringRes(R.string.pref__keyboard__hinted_symbols_mode__label),
                desc = stringRes(R.string.pref__keyboard__hinted_symbols_mode__label_1),
                parentKey = "keyboard_settings"
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            val az = getPrefs(de).keyboard().longPressDelay()
            // Uses formatStringRes rather than stringRes for its texts. The range 200 to 700 with
            // step 10 gives 51 positions.
            AppHelpers.sliderPreference(
                value = az,
                name = formatStringRes(R.string.key_long_press_delay),
                desc = formatStringRes(R.string.set_delay_for_long_press_on_keys),
                rangeMin = 200,
                rangeMax = 700,
                step = 10,
                onLongClick = SliderValueLabel(26),
                parentKey = "keyboard_settings"
            )
        }
        Text(
            text = stringRes(R.string.language_utility_keys),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.b()
        )
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            val utilityKeyEnabled = getPrefs(de).keyboard().utilityKeyEnabled()
            a_2.j(
                prefs = utilityKeyEnabled,
                name = stringRes(R.string.pref__keyboard__utility_key_enabled__label),
                desc = stringRes(R.string.the_key_to_the_left_of_the_space_bar),
                parentKey = "keyboard_settings"
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            // Observed copy of the toggle read just above, used as the action argument for the
            // mode picker and in the warning check below.
            val ukaEnabled by getPrefs(
                de
            ).keyboard().utilityKeyEnabled().observeAsState()
            val modeRaw = getPrefs(de).keyboard().utilityKeyAction()
            a_2.i(
                value = modeRaw,
                name = stringRes(R.string.pref__keyboard__utility_key_action__label),
                desc = null,
                modes = KeyboardModes.listEntries(),
                parentKey = "keyboard_settings",
                action = ukaEnabled
            )
            // Delegated from what AppResolver returns, so the subtype manager is read through its
            // getValue when first used. Its language list is collected as state, so adding or
            // removing a language recomposes this block.
            val subtypeManager by AppResolver.subtypeManager(ctx)
            val languages by subtypeManager.getLanguages().collectAsState()
            val mode1 by getPrefs(de).keyboard().utilityKeyAction().observeAsState()
            // Compares the stored action (mode1) with what resolveChoice gives for the enabled
            // flag, the mode and whether more than one language exists. A warning appears only
            // when the key is enabled and the two differ. Example: enabled, one language, so
            // languages.size > 1 is false; if resolveChoice then returns a mode other than mode1,
            // the warning text is shown.
            val mode3 =
                resolveChoice(ukaEnabled, mode1, languages.size > 1)
            if (ukaEnabled && mode3 != mode1) {
                Text(
                    text = stringRes(R.string.utility_key_action_needs_two_languages),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.a(),
                    style = MaterialTheme.typography.a()
                )
            }
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            a_2.j(
                prefs = getPrefs(de).keyboard().spaceBarLanguageDisplayEnabled(),
                name = stringRes(R.string.pref__keyboard__space_bar_language_display_enabled__label),
                parentKey = "keyboard_settings"
            )
        }
        Text(
            text = stringRes(R.string.typing_behavior),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.b()
        )
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            a_2.j(
                prefs = getPrefs(de).keyboard().popupEnabled(),
                name = stringRes(R.string.pref__keyboard__popup_enabled__label_1),
                desc = stringRes(R.string.pref__keyboard__popup_enabled__summary),
                parentKey = "keyboard_settings"
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            val ohm = getPrefs(de).keyboard().oneHandedMode()
            // The options are the PanelModes entries. OnboardingToggleAction is passed as
            // preCondition here, but the floating-mode row passes it as action with a different
            // number.
            a_2.i(
                value = ohm,
                name = stringRes(R.string.pref__keyboard__one_handed_mode__label),
                desc = null,
                modes = PanelModes.listEntries(),
                parentKey = "keyboard_settings",
                preCondition = OnboardingToggleAction(de, 3)
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            val ohsf = getPrefs(de).keyboard().oneHandedModeScaleFactor()
            // The range 70 to 90 with step 1 gives 21 positions, titled as a width.
            AppHelpers.sliderPreference(
                value = ohsf,
                name = stringRes(R.string.pref__keyboard__one_handed_mode_scale_factor__label),
                desc = stringRes(R.string.scale_factor_for_one_handed_mode),
                rangeMin = 70,
                rangeMax = 90,
                step = 1,
                onLongClick = SliderValueLabel(27),
                parentKey = "keyboard_settings",
                titleA = stringRes(R.string.width)
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            val floatingMode = getPrefs(de).keyboard().floatingMode()
            a_2.j(
                prefs = floatingMode,
                name = stringRes(R.string.pref__keyboard__floating_mode__label),
                desc = stringRes(R.string.pref__keyboard__floating_mode__summary),
                parentKey = "keyboard_settings",
                action = OnboardingToggleAction(de, 2)
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            val s = getPrefs(de).keyboard().floatingScale()
            // The range 55 to 100 with step 5 gives 10 positions. No description or orientation
            // titles are passed.
            AppHelpers.sliderPreference(
                value = s,
                name = stringRes(R.string.pref__keyboard__floating_scale__label),
                rangeMin = 55,
                rangeMax = 100,
                step = 5,
                onLongClick = SliderValueLabel(21),
                parentKey = "keyboard_settings"
            )
        }
        // Read from LocalConfiguration, so a configuration change recomposes this check and can
        // add or remove the split-keyboard row.
        val cfg2 = LocalConfiguration.current
        if (ScreenSizeChecker.isLargeScreen(cfg2)) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
                // Both values are observed so the split row's flag changes as soon as floating or
                // one-handed mode is changed above.
                val floatingMode1 by getPrefs(de).keyboard().floatingMode().observeAsState()
                val ohm1 by getPrefs(de).keyboard().oneHandedMode().observeAsState()
                val sk = getPrefs(de).keyboard().splitKeyboard()
                a_2.j(
                    prefs = sk,
                    name = stringRes(R.string.pref__keyboard__split_keyboard__label),
                    desc = stringRes(R.string.pref__keyboard__split_keyboard__summary),
                    parentKey = "keyboard_settings",
                    isSwitch = !floatingMode1 && ohm1 == PanelModes.OFF
                )
            }
        }
        Text(
            text = stringRes(R.string.voice),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.b()
        )
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
            // Read from the smartbar group, even though it sits under the Voice header in the
            // keyboard list.
            a_2.j(
                prefs = getPrefs(de).smartbar().voiceTyping(),
                name = stringRes(R.string.pref__smartbar__ac_feature_voice_typing_title),
                desc = stringRes(R.string.pref__smartbar__ac_feature_voice_typing_summary),
                parentKey = "keyboard_settings"
            )
        }
    }
}

/**
 * Reads AppPrefs through PrefsDelegate's getValue operator. A local delegated property calls
 * getValue on every access, so each call to this function goes through the delegate again and no
 * value is cached here.
 */
private fun getPrefs(prefsDelegate: PrefsDelegate): AppPrefs {
    val prefs by prefsDelegate
    return prefs
}
