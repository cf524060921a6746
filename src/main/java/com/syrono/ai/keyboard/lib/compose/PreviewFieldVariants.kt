package com.syrono.ai.keyboard.lib.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp

/**
 * The settings screens' preview field ([PreviewKeyboardField]); [isDarkMode] null follows the app theme,
 * true/false draws it with the dark/light colour scheme.
 */
@Composable
fun PreviewField(modifier: Modifier = Modifier, controller: PreviewFieldController, isDarkMode: Boolean? = null) {
    if (isDarkMode == null) {
        PreviewKeyboardField(controller, modifier)
    } else {
        MaterialTheme(colorScheme = if (isDarkMode) darkColorScheme() else lightColorScheme()) {
            PreviewKeyboardField(controller, modifier)
        }
    }
}

/** The compact preview field used on TVs: the same field, at most 48dp high. */
@Composable
fun PreviewFieldMini(modifier: Modifier = Modifier, controller: PreviewFieldController, isDarkMode: Boolean? = null) {
    PreviewField(modifier.heightIn(max = 48.dp), controller, isDarkMode)
}

/** Lets the content run under the horizontal system-bar/cutout insets instead of being padded by them. */
fun Modifier.ignoreHorizontalParasitePadding(): Modifier =
    this.composed { consumeWindowInsets(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)) }
