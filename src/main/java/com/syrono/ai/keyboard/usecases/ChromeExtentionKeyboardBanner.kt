/*
 * Composable banner that shows an announcement in the keyboard's smartbar candidate colors, logs
 * one analytics event when it enters composition, and offers a small close button. Both colors
 * come from the active stylesheet, so the banner follows the current theme. It only hides when the
 * caller's onCancel handler removes it.
 */
package com.syrono.ai.keyboard.usecases

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

@Composable
fun ChromeExtensionKeyboardBanner(onCancel: () -> Unit)  {

    val stylesheet = LocalStyle.current
    // This one style entry supplies the background, the text color and the styling passed to the
    // close button's content.
    val smartbarCandidateSheet = stylesheet["smartbar-candidate-word"]


    // Keyed on Unit, the event fires once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        Analytics.track("show_chrome_extension_banner")
    }

    Box(
        Modifier
            .fillMaxWidth()
            .background(smartbarCandidateSheet.background.solidColor),
    )
    {
        Row(
            Modifier
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the text all width left after the 20dp button, so long text wraps
            // instead of pushing the button out.
            Row(
                Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "\uD83C\uDF89 Introducing SyroNo's Chrome extension! Check it out on the Chrome Web Store or download from our website",
                    Modifier.padding(6.dp),
                    color = smartbarCandidateSheet.foreground.solidColor,
                    style = caption3
                )
            }
            // Top alignment keeps the button beside the first text line when the text wraps.
            IconButton(
                onClick = { onCancel() },
                Modifier
                    .size(20.dp)
                    .padding(start = 4.dp)
                    .width(20.dp)
                    .align(Alignment.Top)
            ) {
                KeyboardBannerContent(
                    smartbarCandidateSheet,
                    padding = 4
                )
            }
        }
    }
}
