/*
 * Builds the settings hub by filling the shared screen scope: it sets header flags, supplies an ad
 * banner from themeScreenBanner, and hands the body to extensionEditScreenContent along with the
 * nav controller and preferences.
 */
package com.syrono.ai.keyboard.app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.ext.extensionEditScreenContent
import com.syrono.ai.keyboard.app.home.theme.themeScreenBanner
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScopeImpl

/** The settings hub (route "settings"): the shared screen filled by [settingsScreenContent]. */
@Composable
fun SettingsScreen() = FlorisScreen {
    settingsScreenContent()
}

@Composable
fun FlorisScreenScopeImpl.settingsScreenContent()   {
    // These scope properties are read by FlorisScreen when it lays out the header, the preview
    // field and the body.
    title = "Settings"
    titleVisible = true
    navigationIconVisible = true
    previewFieldVisible = true
    // Scrolling is turned off here, so any scrolling is left to the delegated content.
    scrollable = false

    val context = LocalContext.current
    val navController = LocalNavController.current
    val prefs by florisPreferenceModel()

    // The manager is resolved once per composition and captured by the banner lambda below.
    val adsManager = context.adsManager()
    banner = {
        themeScreenBanner(
            adsManager,
            6
        )
    }
    content = {
        extensionEditScreenContent(22, navController, prefs)
    }
}
