package com.syrono.ai.keyboard.app.home.keyboard

import android.content.Context
import android.os.Vibrator
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.components.ModernListPreference
import com.syrono.ai.keyboard.app.components.ModernSliderPreference
import com.syrono.ai.keyboard.app.components.ModernSwitchPreference
import com.syrono.ai.keyboard.ime.input.HapticVibrationMode
import com.syrono.ai.keyboard.ime.input.InputFeedbackActivationMode
import dev.patrickgold.jetpref.datastore.model.observeAsState
import dev.patrickgold.jetpref.datastore.ui.listPrefEntries

/** The info card's row (NewInfoCard): an info icon and [infoText]. */
@Composable
fun modernTopBarContent(infoText: String) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(R.drawable.ic_info), contentDescription = null, modifier = Modifier.size(20.dp))
        Text(text = infoText, modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * The input feedback settings (route settings/keyboard/input-feedback): sound, then vibration, each switched on as a
 * whole, its system-settings mode, its level and the key events it answers (the prefs of InputFeedbackPrefs, with the
 * strings the screen's resources name). The vibration strength needs a vibrator with amplitude control; without one
 * the info card says why. The column slides down from [slideYOffset] and fades in with [infoAlpha].
 */
@Composable
fun SetupScreen3(
    slideYOffset: Animatable<Float, AnimationVector1D>,
    infoAlpha: Animatable<Float, AnimationVector1D>,
    context: Context,
    prefs: AppPrefs,
    vibrator: Vibrator?,
) {
    val feedback = prefs.inputFeedback
    val audioEnabled by feedback.audioEnabled.observeAsState()
    val hapticEnabled by feedback.hapticEnabled.observeAsState()
    val hapticMode by feedback.hapticVibrationMode.observeAsState()
    val usesVibrator = hapticEnabled && hapticMode == HapticVibrationMode.USE_VIBRATOR_DIRECTLY
    val strengthNote = when {
        vibrator == null -> R.string.pref__input_feedback__haptic_vibration_strength__summary_no_vibrator
        !vibrator.hasAmplitudeControl() -> R.string.pref__input_feedback__haptic_vibration_strength__summary_no_amplitude_ctrl
        else -> null
    }
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .graphicsLayer {
                translationY = slideYOffset.value
                alpha = infoAlpha.value
            },
    ) {
        Text(stringResource(R.string.audio), Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall)
        Column(rowModifier) {
            ModernSwitchPreference(feedback.audioEnabled, stringResource(R.string.pref__input_feedback__audio_enabled__label_1), searchTag = "input_feedback_settings")
            ModernListPreference(
                feedback.audioActivationMode, stringResource(R.string.audio_feedback_mode),
                listEntries = listPrefEntries {
                    add(InputFeedbackActivationMode.RESPECT_SYSTEM_SETTINGS, stringResource(R.string.enum__input_feedback_activation_mode__audio_respect_system_settings))
                    add(InputFeedbackActivationMode.IGNORE_SYSTEM_SETTINGS, stringResource(R.string.enum__input_feedback_activation_mode__audio_ignore_system_settings))
                },
                searchTag = "input_feedback_settings", enabledIf = audioEnabled,
            )
            ModernSliderPreference(
                feedback.audioVolume, stringResource(R.string.pref__input_feedback__audio_volume__label_1),
                stringResource(R.string.adjust_audio_feedback_volume), min = 1, max = 100, stepIncrement = 1,
                searchTag = "input_feedback_settings", enabledIf = audioEnabled,
            )
            ModernSwitchPreference(feedback.audioFeatKeyPress, stringResource(R.string.pref__input_feedback__audio_feat_key_press__label), stringResource(R.string.pref__input_feedback__any_feat_key_press__summary), searchTag = "input_feedback_settings", enabledIf = audioEnabled)
            ModernSwitchPreference(feedback.audioFeatKeyLongPress, stringResource(R.string.pref__input_feedback__audio_feat_key_long_press__label), stringResource(R.string.pref__input_feedback__any_feat_key_long_press__summary), searchTag = "input_feedback_settings", enabledIf = audioEnabled)
            ModernSwitchPreference(feedback.audioFeatKeyRepeatedAction, stringResource(R.string.pref__input_feedback__audio_feat_key_repeated_action__label), stringResource(R.string.pref__input_feedback__any_feat_key_repeated_action__summary), searchTag = "input_feedback_settings", enabledIf = audioEnabled)
        }
        Text(stringResource(R.string.haptic), Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall)
        Column(rowModifier) {
            ModernSwitchPreference(feedback.hapticEnabled, stringResource(R.string.pref__input_feedback__haptic_enabled__label), searchTag = "input_feedback_settings")
            ModernListPreference(
                feedback.hapticActivationMode, stringResource(R.string.haptic_feedback_mode),
                listEntries = listPrefEntries {
                    add(InputFeedbackActivationMode.RESPECT_SYSTEM_SETTINGS, stringResource(R.string.enum__input_feedback_activation_mode__haptic_respect_system_settings))
                    add(InputFeedbackActivationMode.IGNORE_SYSTEM_SETTINGS, stringResource(R.string.enum__input_feedback_activation_mode__haptic_ignore_system_settings))
                },
                searchTag = "input_feedback_settings", enabledIf = hapticEnabled,
            )
            ModernListPreference(
                feedback.hapticVibrationMode, stringResource(R.string.pref__input_feedback__haptic_vibration_mode__label),
                listEntries = listPrefEntries {
                    add(HapticVibrationMode.USE_VIBRATOR_DIRECTLY, stringResource(R.string.enum__haptic_vibration_mode__use_vibrator_directly))
                    add(HapticVibrationMode.USE_HAPTIC_FEEDBACK_INTERFACE, stringResource(R.string.enum__haptic_vibration_mode__use_haptic_feedback_interface))
                },
                searchTag = "input_feedback_settings", enabledIf = hapticEnabled,
            )
            ModernSliderPreference(
                feedback.hapticVibrationDuration, stringResource(R.string.pref__input_feedback__haptic_vibration_duration__label),
                min = 1, max = 100, stepIncrement = 1, searchTag = "input_feedback_settings", enabledIf = usesVibrator,
            )
            ModernSliderPreference(
                feedback.hapticVibrationStrength, stringResource(R.string.pref__input_feedback__haptic_vibration_strength__label),
                min = 1, max = 100, stepIncrement = 1, searchTag = "input_feedback_settings", enabledIf = usesVibrator && strengthNote == null,
            )
            if (strengthNote != null) {
                NewInfoCard(infoText = stringResource(strengthNote), onClick = {})
            }
            ModernSwitchPreference(feedback.hapticFeatKeyPress, stringResource(R.string.pref__input_feedback__haptic_feat_key_press__label), stringResource(R.string.pref__input_feedback__any_feat_key_press__summary), searchTag = "input_feedback_settings", enabledIf = hapticEnabled)
            ModernSwitchPreference(feedback.hapticFeatKeyLongPress, stringResource(R.string.pref__input_feedback__haptic_feat_key_long_press__label), stringResource(R.string.pref__input_feedback__any_feat_key_long_press__summary), searchTag = "input_feedback_settings", enabledIf = hapticEnabled)
            ModernSwitchPreference(feedback.hapticFeatKeyRepeatedAction, stringResource(R.string.pref__input_feedback__haptic_feat_key_repeated_action__label), stringResource(R.string.pref__input_feedback__any_feat_key_repeated_action__summary), searchTag = "input_feedback_settings", enabledIf = hapticEnabled)
        }
    }
}
