package com.syrono.ai.keyboard.app.ext

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.navigation.AppPrefs
import app.settings.SettingsNavigationAction
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black

/**
 * The settings hub's list (route "settings", SettingsScreenContent): one row per section, each opening it through
 * the hub's own click actions, SettingsNavigationAction ids 20-29 (they log the section's event and navigate
 * single-top): theme, languages, voice typing, typing, keyboard layout, gestures, sound and vibration, dictionary,
 * media. [changed] is the change mask the decompiled caller passes along and [prefs] its captured preferences;
 * neither is read.
 */
@Composable
fun extensionEditScreenContent(changed: Int, navController: NavHostController, prefs: AppPrefs) {
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SettingsHubRow(R.string.settings__theme__title, "settings_theme") { SettingsNavigationAction(navController, 20).invoke() }
        SettingsHubRow(R.string.settings__localization__title, "settings_language") { SettingsNavigationAction(navController, 21).invoke() }
        SettingsHubRow(R.string.voice_typing, "settings_voice_typing") { SettingsNavigationAction(navController, 22).invoke() }
        SettingsHubRow(R.string.settings__typing__title, "settings_typing") { SettingsNavigationAction(navController, 23).invoke() }
        SettingsHubRow(R.string.settings__layout_keys, "settings_keyboard") { SettingsNavigationAction(navController, 24).invoke() }
        SettingsHubRow(R.string.settings__gestures__title_2, "settings_gestures") { SettingsNavigationAction(navController, 25).invoke() }
        SettingsHubRow(R.string.settings__input_feedback__title, "settings_input_feedback") { SettingsNavigationAction(navController, 26).invoke() }
        SettingsHubRow(R.string.dictionary, "settings_dictionary") { SettingsNavigationAction(navController, 28).invoke() }
        SettingsHubRow(R.string.settings__media__title, "settings_media") { SettingsNavigationAction(navController, 29).invoke() }
    }
}

@Composable
private fun SettingsHubRow(@StringRes title: Int, testTag: String, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().testTag(testTag).clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Text(text = stringResource(title), modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium, color = black)
    }
}
