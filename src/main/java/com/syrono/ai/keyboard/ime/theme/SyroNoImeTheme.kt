package com.syrono.ai.keyboard.ime.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Observer
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheet
import com.syrono.ai.keyboard.themeManager

/** The active theme's component, for the keyboard's composables. */
val LocalConfig = staticCompositionLocalOf<ThemeExtensionComponent> { ThemeManager.ThemeInfo.DEFAULT.config }

/** The active theme's compiled stylesheet, for the keyboard's composables. */
val LocalStyle = staticCompositionLocalOf<SnyggStylesheet> { ThemeManager.ThemeInfo.DEFAULT.stylesheet }

/**
 * Provides the theme manager's active theme to [content] and follows its changes.
 */
@Composable
fun SyroNoImeTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val themeManager by context.themeManager()
    val activeThemeInfoState = remember(themeManager) {
        mutableStateOf(themeManager.activeThemeInfo.value ?: ThemeManager.ThemeInfo.DEFAULT)
    }
    DisposableEffect(themeManager) {
        val observer = Observer<ThemeManager.ThemeInfo> { activeThemeInfoState.value = it }
        themeManager.activeThemeInfo.observeForever(observer)
        onDispose { themeManager.activeThemeInfo.removeObserver(observer) }
    }
    val activeThemeInfo = activeThemeInfoState.value
    CompositionLocalProvider(
        LocalConfig provides activeThemeInfo.config,
        LocalStyle provides activeThemeInfo.stylesheet,
        content = content,
    )
}

/**
 * Values are read from composition locals, so each call returns what the nearest provider in the
 * calling composition supplied, not a global setting.
 */
object SyroNoImeTheme {
    val config: ThemeExtensionComponent
        @Composable
        @ReadOnlyComposable
        get() = LocalConfig.current

    val style: SnyggStylesheet
        @Composable
        @ReadOnlyComposable
        get() = LocalStyle.current

    /**
     * Night theme gives white content and otherwise black; fallbackSurfaceColor returns the
     * opposite, so the content and surface pair never share a color.
     */
    val fallbackContentColor: Color
        @Composable
        @ReadOnlyComposable
        get() = if (config.isNightTheme) Color.White else Color.Black

    val fallbackSurfaceColor: Color
        @Composable
        @ReadOnlyComposable
        get() = if (config.isNightTheme) Color.Black else Color.White
}
