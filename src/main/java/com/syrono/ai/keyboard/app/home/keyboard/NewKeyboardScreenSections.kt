package com.syrono.ai.keyboard.app.home.keyboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.components.ModernSliderPreference
import com.syrono.ai.keyboard.app.components.ModernSwitchPreference
import com.syrono.ai.keyboard.app.components.ModernTopBar
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.home.media.`NewMediaScreenKt$NewMediaScreen$2$2`
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField

/**
 * Title and back arrow; the overflow menu is the keyboard reset menu (the media screen's menu lambda, id 8), opened
 * through [navigationIconVisible].
 */
fun mediaTopBar(navController: NavController, navigationIconVisible: MutableState<Boolean>): @Composable () -> Unit = {
    val prefs by florisPreferenceModel()
    ModernTopBar(
        title = stringResource(R.string.keyboard_settings),
        onNavigateBack = { navController.popBackStack() },
        actions = { `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, navigationIconVisible, 8).Content() },
    )
}

/** The keyboard preview under the settings. */
fun previewKeyboard(isPreviewKeyboardVisible: PreviewFieldController): @Composable () -> Unit = {
    PreviewKeyboardField(isPreviewKeyboardVisible)
}

/**
 * The keyboard settings (route settings/keyboard): the prefs the screen's reset menu resets (size, keys, number and
 * symbol hints, utility key, popups, smartbar toggles), with the strings the screen's resources name. The column
 * slides in from [offset] and fades in with [alpha]. [state] is the plan state the screen reads; no row depends on it.
 */
fun content(
    offset: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    prefs: AppPrefs,
    @Suppress("UNUSED_PARAMETER") state: Any?,
): @Composable (PaddingValues) -> Unit = { padding ->
    val keyboard = prefs.keyboard
    val smartbar = prefs.smartbar
    val tag = "keyboard_settings"
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .graphicsLayer {
                translationY = offset.value
                this.alpha = alpha.value
            },
    ) {
        Text(stringResource(R.string.general_appearance), Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall)
        Column(rowModifier) {
            ModernSliderPreference(keyboard.heightFactorPortrait, stringResource(R.string.pref__keyboard__height_factor__label),
                stringResource(R.string.screen_orientation__portrait), min = 50, max = 150, stepIncrement = 5, valueLabel = { "$it%" }, searchTag = tag)
            ModernSliderPreference(keyboard.heightFactorLandscape, stringResource(R.string.pref__keyboard__height_factor__label),
                stringResource(R.string.screen_orientation__landscape), min = 50, max = 150, stepIncrement = 5, valueLabel = { "$it%" }, searchTag = tag)
            ModernSliderPreference(keyboard.fontSizeMultiplierPortrait, stringResource(R.string.key_font_size),
                stringResource(R.string.screen_orientation__portrait), min = 50, max = 150, stepIncrement = 5, valueLabel = { "$it%" }, searchTag = tag)
            ModernSliderPreference(keyboard.fontSizeMultiplierLandscape, stringResource(R.string.key_font_size),
                stringResource(R.string.screen_orientation__landscape), min = 50, max = 150, stepIncrement = 5, valueLabel = { "$it%" }, searchTag = tag)
            ModernSwitchPreference(keyboard.borderLessEnabled, stringResource(R.string.borderless_keys), searchTag = tag)
            ModernSliderPreference(keyboard.keySpacingVertical, stringResource(R.string.pref__keyboard__key_spacing__label),
                stringResource(R.string.vertical), min = 0f, max = 10f, stepIncrement = 0.5f, searchTag = tag)
            ModernSliderPreference(keyboard.keySpacingHorizontal, stringResource(R.string.pref__keyboard__key_spacing__label),
                stringResource(R.string.horizondal), min = 0f, max = 10f, stepIncrement = 0.5f, searchTag = tag)
        }
        Text(stringResource(R.string.smart_bar), Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall)
        Column(rowModifier) {
            ModernSwitchPreference(smartbar.hideSmartBarToggle, stringResource(R.string.pref__smartbar__hide_toggle),
                stringResource(R.string.pref__smartbar__hide_toggle__summary), searchTag = tag)
            ModernSwitchPreference(smartbar.aiFeaturesColorEnable, stringResource(R.string.pref__smartbar__ac_feature_color_title),
                stringResource(R.string.pref__smartbar__ac_feature_color_summery), searchTag = tag)
            ModernSwitchPreference(smartbar.voiceTypingEnableToggle, stringResource(R.string.pref__smartbar__ac_feature_voice_typing_title),
                stringResource(R.string.pref__smartbar__ac_feature_voice_typing_summary), searchTag = tag)
        }
        Text(stringResource(R.string.number_symbol_input), Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall)
        Column(rowModifier) {
            ModernSwitchPreference(keyboard.numberRow, stringResource(R.string.pref__keyboard__number_row__label),
                stringResource(R.string.pref__keyboard__number_row__summary_1), searchTag = tag)
            ModernSwitchPreference(keyboard.hintedNumberRowEnabled, stringResource(R.string.pref__keyboard__hinted_number_row_mode__label),
                stringResource(R.string.pref__keyboard__hinted_number_row_mode__label_1), searchTag = tag)
            ModernSwitchPreference(keyboard.hintedSymbolsEnabled, stringResource(R.string.pref__keyboard__hinted_symbols_mode__label),
                stringResource(R.string.pref__keyboard__hinted_symbols_mode__label_1), searchTag = tag)
        }
        Text(stringResource(R.string.language_utility_keys), Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall)
        Column(rowModifier) {
            ModernSwitchPreference(keyboard.utilityKeyEnabled, stringResource(R.string.pref__keyboard__utility_key_enabled__label),
                stringResource(R.string.the_key_to_the_left_of_the_space_bar), searchTag = tag)
            ModernSwitchPreference(keyboard.spaceBarLanguageDisplayEnabled, stringResource(R.string.pref__keyboard__space_bar_language_display_enabled__label), searchTag = tag)
        }
        Text(stringResource(R.string.typing_behavior), Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall)
        Column(rowModifier) {
            ModernSwitchPreference(keyboard.popupEnabled, stringResource(R.string.pref__keyboard__popup_enabled__label_1),
                stringResource(R.string.pref__keyboard__popup_enabled__summary), searchTag = tag)
            ModernSliderPreference(keyboard.oneHandedModeScaleFactor, stringResource(R.string.pref__keyboard__one_handed_mode_scale_factor__label),
                stringResource(R.string.scale_factor_for_one_handed_mode), min = 70, max = 90, stepIncrement = 1, valueLabel = { "$it%" }, searchTag = tag)
        }
    }
}
