package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.ads.AdsManager

/**
 * The banner slot under a settings screen's top bar (the settings hub passes it as its banner): the ad the ads
 * manager has for the "theme_screen" placement, if any. [changed] is the change mask the decompiled caller passes
 * along; it is not read.
 */
@Composable
fun themeScreenBanner(adsManager: Lazy<AdsManager>, changed: Int) {
    adsManager.value.AdViewIfPresent(Modifier.fillMaxWidth(), "", "", "theme_screen", false)
}
