package app.theme2

import android.content.Context
import app.sync2.SyncIndexStore
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import app.theme3.toCustomThemeName

/**
 * Writes the tapped [ThemeItem] out as a new custom theme and returns its name,
 * or null when nothing could be written.
 *
 * A preset's stylesheet is read back and saved under a free copy name; an image
 * theme is handed to [ThemeManager.createImageTheme].
 */
internal suspend fun resolveThemeImageCoroutine(cell: ThemeItem, stringContext: Context, themeManager: Lazy<ThemeManager>): String? = if (cell is PresetThemeItem) {
    val theme = themeManager.value
    // The follow-system preset is replaced by the night or day preset, chosen by the current
    // night-mode bit of the configuration.
    val presetName = (if (cell.themeId == "syrono_follow_system_theme") {
        if ((theme.getAppContext().resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES) "syrono_pure_night" else "syrono_day"
    } else {
        cell.themeId
    })
    val stylesheet = theme.readStylesheet(presetName)
    // Without a readable stylesheet nothing is written and null is returned.
    if (stylesheet != null) {
        val baseName = ThemeManager.makeCopyName(stringContext, ThemeManager.themeTitleFromId(presetName))
        val targetName = ThemeManager.findAvailableThemeName(stringContext, baseName)
        // When no free copy name is found, nothing is written.
        if (targetName != null) {
            val target = ThemeManager.themeFile(stringContext, targetName.toCustomThemeName())
            // Creates missing parent folders so writeText has somewhere to write.
            target.parentFile?.mkdirs()
            target.writeText(stylesheet)
            // A failed sync-index update is swallowed; the theme is already written, so its name
            // is still returned.
            runCatching { SyncIndexStore.markUsedNow(theme.getSyncIndex(), targetName) }
            targetName
        } else {
            null
        }
    } else {
        null
    }
} else if (cell is ImageThemeItem) {
    themeManager.value.createImageTheme(stringContext, cell.theme)
} else {
    null
}
