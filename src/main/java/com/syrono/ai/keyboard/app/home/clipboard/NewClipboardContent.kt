package com.syrono.ai.keyboard.app.home.clipboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.components.ModernSliderPreference
import com.syrono.ai.keyboard.app.components.ModernSwitchPreference
import dev.patrickgold.jetpref.datastore.model.observeAsState

/**
 * The clipboard settings (route "settings/clipboard"), in the order of the screen's hand-driven rows
 * (screens/ScreenContentLambda kind 1): history on/off, clean-up of old items and its age, history size limit,
 * clear-primary-clip, then the internal clipboard and its sync with the system clipboard. The column slides
 * and fades in with [offsetX] and [alpha].
 */
@Composable
fun NewClipboardContent(
    innerPadding: PaddingValues,
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    prefs: AppPrefs,
) {
    val clipboard = prefs.clipboard
    val cleanUpOld by clipboard.cleanUpOld.observeAsState()
    val limitHistorySize by clipboard.limitHistorySize.observeAsState()
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())
            .graphicsLayer {
                translationX = offsetX.value
                this.alpha = alpha.value
            },
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.clipboard_history),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.titleSmall,
        )
        Column(rowModifier) {
            ModernSwitchPreference(
                clipboard.historyEnabled,
                stringResource(R.string.pref__clipboard__enable_clipboard_history__label),
                stringResource(R.string.pref__clipboard__enable_clipboard_history__summary),
                searchTag = "clipboard_settings",
            )
        }
        Column(rowModifier) {
            ModernSwitchPreference(
                clipboard.cleanUpOld,
                stringResource(R.string.pref__clipboard__clean_up_old__label),
                stringResource(R.string.automatically_remove_old_clipboard_items),
                searchTag = "clipboard_settings",
            )
            ModernSliderPreference(
                clipboard.cleanUpAfter,
                stringResource(R.string.pref__clipboard__clean_up_after__label),
                stringResource(R.string.remove_clipboard_items_after_specified_time),
                min = 0, max = 120, stepIncrement = 5,
                searchTag = "clipboard_settings", enabledIf = cleanUpOld,
            )
        }
        Column(rowModifier) {
            ModernSwitchPreference(
                clipboard.limitHistorySize,
                stringResource(R.string.pref__clipboard__limit_history_size__label),
                stringResource(R.string.set_maximum_number_of_clipboard_items),
                searchTag = "clipboard_settings",
            )
            ModernSliderPreference(
                clipboard.maxHistorySize,
                stringResource(R.string.pref__clipboard__max_history_size__label),
                stringResource(R.string.maximum_number_of_items_to_keep),
                min = 5, max = 100, stepIncrement = 5,
                searchTag = "clipboard_settings", enabledIf = limitHistorySize,
            )
        }
        Column(rowModifier) {
            ModernSwitchPreference(
                clipboard.clearPrimaryClipDeletesLastItem,
                stringResource(R.string.pref__clipboard__clear_primary_clip_deletes_last_item__label),
                stringResource(R.string.pref__clipboard__clear_primary_clip_deletes_last_item__summary),
                searchTag = "clipboard_settings",
            )
        }
        Text(
            text = stringResource(R.string.internal_clipboard),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.titleSmall,
        )
        Column(rowModifier) {
            ModernSwitchPreference(
                clipboard.useInternalClipboard,
                stringResource(R.string.pref__clipboard__use_internal_clipboard__label),
                stringResource(R.string.pref__clipboard__use_internal_clipboard__summary),
                searchTag = "clipboard_settings",
            )
        }
        Column(rowModifier) {
            ModernSwitchPreference(
                clipboard.syncToFloris,
                stringResource(R.string.pref__clipboard__sync_from_system_clipboard__label),
                stringResource(R.string.pref__clipboard__sync_from_system_clipboard__summary),
                searchTag = "clipboard_settings",
            )
        }
        Column(rowModifier) {
            ModernSwitchPreference(
                clipboard.syncToSystem,
                stringResource(R.string.pref__clipboard__sync_to_system_clipboard__label),
                stringResource(R.string.pref__clipboard__sync_to_system_clipboard__summary),
                searchTag = "clipboard_settings",
            )
        }
    }
}
