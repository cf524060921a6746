package app.sync2

import app.backup.AppResolver
import app.subtype.Subtype
import storage.prefs.PrefValue

/**
 * The theme is set first, then the UI is refreshed, then the layout is switched.
 */
fun applyThemeAndLanguage( settings: SettingsSyncer, theme: ThemeResolution, activeLanguage: Subtype?) {
    theme.selectAfter?.let { themeRef ->

        (settings.getPrefs().appearance.theme as PrefValue).set(themeRef, commit = true)
    }

    // Refresh the UI; failures here are ignored.
    runCatching {
        AppResolver.get(settings.context).value.refreshUi()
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
        if (match != null && (settings.getPrefs() .localization.subtype as PrefValue).get() != match.id) {

            (settings.getPrefs().localization.subtype as PrefValue).set( match.id, commit = true)
        }
    }
}
