/*
 * Wraps content in two nested themes. The outer Material 3 scheme is the same fixed light scheme
 * for every mode. The inner Material 2 theme takes the dark or light palette chosen from
 * ThemeMode. Material 3 components therefore look the same in both modes, while Material 2
 * components follow the mode.
 */
package com.syrono.ai.keyboard.app.apptheme

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.navigation.ThemeMode

/**
 * Material 2 palette used only when ThemeMode is DARK; primary and secondary both resolve to
 * IRIS100.
 */
val DarkColorPalette = darkColors(
    primary = PRIMARY_COLOR,
    primaryVariant = PRIMARY_COLOR,
    secondary = SECONDARY_COLOR,
    secondaryVariant = SECONDARY_COLOR,
    background = Color(0xFF1F1F1F),
    surface = Color(0xFF212121),
    onBackground = Color.White,
    onSurface = Color.White,
)

val LightColorPalette = lightColors(
    primary = PRIMARY_COLOR,
    primaryVariant = PRIMARY_COLOR,
    secondary = SECONDARY_COLOR,
    secondaryVariant = SECONDARY_COLOR,
    background = Color.White,
    surface = Color(0xFFE7E7E7),
)

@Composable
fun FlorisAppTheme(theme: ThemeMode, content: @Composable () -> Unit) {
    // Must cover every ThemeMode value because the when is used as an expression.
    val colors = when (theme) {
        ThemeMode.LIGHT -> LightColorPalette
        ThemeMode.DARK -> DarkColorPalette
    }

    // The colour scheme here does not depend on theme, so dark mode changes nothing at the
    // Material 3 level.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = PRIMARY_COLOR,
            onPrimary = Color.White,
            primaryContainer = PRIMARY_COLOR,
            onPrimaryContainer = Color.White,
            secondary = SYRONO_GRADIANT_1,
            onSecondary = Color.White,
            secondaryContainer = SECONDARY_COLOR,
            onSecondaryContainer = Color.White,
            background = Color(0xFFFFFFFF),
            onBackground = Color.Black,
            surface = Color(0xFFE7E7E7),
            onSurface = Color.Black,
        ),
        typography = Typography3,
        shapes = Shape3,
        content = {
            androidx.compose.material.MaterialTheme(
                colors = colors,
                content = content,
            )
        },
    )
}

/**
 * Reads the ambient Material 2 colours, so inside FlorisAppTheme the outline follows the selected
 * palette's onSurface at 12% opacity.
 */
val Colors.outline @Composable get() = onSurface.copy(alpha = 0.12f)
