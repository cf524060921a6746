package com.syrono.ai.keyboard.app.home.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.syrono.ai.keyboard.lib.compose.FlorisScreen

/**
 * Settings > Localization > select locale (route settings/localization/select-locale). The screen
 * body (title, search field and locale list) is the composable lambda in
 * ComposableSingletonsSelectLocaleScreen.kt, run on this screen's scope. A tapped locale is handed back
 * to the opening screen's saved state under [SelectLocaleScreenResultTag] ("en_US" form).
 */
const val SelectLocaleScreenResultTag = "locale"

@Composable
fun SelectLocaleScreen() = FlorisScreen {
    `lambda$1106639435`(this, currentComposer, 0)
}
