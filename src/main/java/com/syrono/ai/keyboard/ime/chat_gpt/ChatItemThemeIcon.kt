/*
 * Draws a small icon for the current theme mode. It uses the dark-mode drawable when the theme
 * component reports a night theme and the light-mode drawable otherwise, tinted with the given
 * color.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponent

@Composable
fun ChatItemThemeIcon(themeComponent: ThemeExtensionComponent, contentColor: Color) {
    // The icon is decorative: a null contentDescription makes accessibility services skip it. It
    // is sized to the standard button icon size.
    Icon(
        painter = painterResource(
            id = if (themeComponent.isNightTheme) R.drawable.ic_dark_mode
            else R.drawable.ic_light_mode
        ),
        contentDescription = null,
        modifier = Modifier.size(ButtonDefaults.IconSize),
        tint = contentColor
    )
}
