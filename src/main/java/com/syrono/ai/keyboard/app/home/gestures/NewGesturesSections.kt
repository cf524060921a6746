package com.syrono.ai.keyboard.app.home.gestures

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.components.ModernSwitchPreference
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.compose.stringRes
import dev.patrickgold.jetpref.datastore.model.observeAsState

// The gestures screen's sections (NewGesturesScreen); each row is a glide pref of AppPrefs' GlidePrefs.

/** The word-preview row (glide.showPreview); [keyboardMode] is the scaffold's inner padding, which the column already applies. */
@Composable
fun glidePreviewField(keyboardMode: PaddingValues, isClickable: Boolean) {
    val prefs by florisPreferenceModel()
    ModernSwitchPreference(
        prefs.glide.showPreview,
        title = stringRes(R.string.pref__glide__show_preview__label),
        searchTag = "gestures_settings",
        enabledIf = isClickable,
    )
}

/** "Glide typing": the on/off switch (always usable) and, while glide is on, backspace deleting the whole glided word. */
@Composable
fun glideBehaviorSection() {
    val prefs by florisPreferenceModel()
    val glideEnabled by prefs.glide.enabled.observeAsState()
    Text(
        stringRes(R.string.glide_typing),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        style = MaterialTheme.typography.titleMedium,
    )
    ModernSwitchPreference(
        prefs.glide.enabled,
        title = stringRes(R.string.pref__glide__enabled__label),
        summary = stringRes(R.string.pref__glide__enabled__summary),
        searchTag = "gestures_settings",
    )
    ModernSwitchPreference(
        prefs.glide.immediateBackspaceDeletesWord,
        title = stringRes(R.string.pref__glide__immediate_backspace_deletes_word__label),
        summary = stringRes(R.string.pref__glide__immediate_backspace_deletes_word__summary),
        searchTag = "gestures_settings",
        enabledIf = glideEnabled,
    )
}

/** The glide trail row (glide.showTrail). */
@Composable
fun showTrailsSection(isClickable: Boolean) {
    val prefs by florisPreferenceModel()
    ModernSwitchPreference(
        prefs.glide.showTrail,
        title = stringRes(R.string.pref__glide__show_trail__label),
        summary = stringRes(R.string.pref__glide__show_trail__summary),
        searchTag = "gestures_settings",
        enabledIf = isClickable,
    )
}
