/*
 * Gives composable code the keyboard theme's configuration and stylesheet by reading the
 * LocalConfig and LocalStyle composition locals through the Composer. It also derives
 * black-or-white fallback colors from the config's night-theme flag, and every method needs the
 * caller's Composer.
 */
package com.syrono.ai.keyboard.ime.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheet;

public abstract class SyroNoImeTheme {
    /**
     * Returns a packed Color long: white when isNightTheme() is true and black otherwise, the
     * reverse of fallbackSurfaceColor, so content contrasts with the surface. The replaceable
     * group opened first must be closed by endReplaceableGroup before returning, or the composer's
     * group structure goes out of step.
     */
    public static long fallbackContentColor_WaAFU9c(Composer $composer) {
        $composer.startReplaceableGroup(-246344858);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-246344858, 6, -1, "com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme.fallbackContentColor (SyroNoImeTheme.kt:42)");
        }
        long j = getConfig($composer, 6).isNightTheme() ? Color.Companion.getWhite_0d7_KjU() : Color.Companion.getBlack_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return j;
    }

    public static long fallbackSurfaceColor_WaAFU9c(Composer $composer) {
        $composer.startReplaceableGroup(516146610);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(516146610, 6, -1, "com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme.fallbackSurfaceColor (SyroNoImeTheme.kt:37)");
        }
        long j = getConfig($composer, 6).isNightTheme() ? Color.Companion.getBlack_0d7_KjU() : Color.Companion.getWhite_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return j;
    }

    /**
     * Passes $changed only to the trace call; the lookup itself is a plain consume of LocalConfig,
     * cast to ThemeExtensionComponent.
     */
    public static ThemeExtensionComponent getConfig(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1808650889, $changed, -1, "com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme.<get-config> (SyroNoImeTheme.kt:29)");
        }
        ThemeExtensionComponent themeExtensionComponent = (ThemeExtensionComponent) $composer.consume(SyroNoImeThemeKt.LocalConfig);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return themeExtensionComponent;
    }

    public static SnyggStylesheet getStyle(Composer $composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1215883322, 6, -1, "com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme.<get-style> (SyroNoImeTheme.kt:34)");
        }
        // Reads whatever SnyggStylesheet the nearest LocalStyle provider supplies.
        SnyggStylesheet snyggStylesheet = (SnyggStylesheet) $composer.consume(SyroNoImeThemeKt.LocalStyle);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return snyggStylesheet;
    }
}
