package app.sync2

import com.syrono.ai.keyboard.themeManager
import app.subtype.Subtype

/**
 * The theme is set first, then the UI is refreshed, then the layout is switched.
 */
fun applyThemeAndLanguage( settings: SettingsSyncer, theme: ThemeResolution, activeLanguage: Subtype?) {
    theme.selectAfter?.let { themeRef ->

        settings.prefs.theme.selectedTheme.set(themeRef, true)
    }

    // Refresh the UI; failures here are ignored.
    runCatching {
        settings.context.themeManager().value.updateActiveTheme()
    }


    if (activeLanguage != null) {
        // Find the layout matching the active one and make it the active layout.
        val match = settings.listDriveFiles().let { imported ->
            imported.firstOrNull {
                // An exact locale and layout match wins; otherwise the first layout with the same
                // locale is taken.
                it.primaryLocale == activeLanguage.primaryLocale && it.layoutMap == activeLanguage.layoutMap
            } ?: imported.firstOrNull { it.primaryLocale == activeLanguage.primaryLocale }
        }
        // The layout is written only when it differs, which avoids a needless commit.
        if (match != null && settings.prefs.localization.activeSubtypeId.get() != match.id) {

            settings.prefs.localization.activeSubtypeId.set(match.id, true)
        }
    }
}
