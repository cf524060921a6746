/*
 * Opens the theme database if it is not open yet and logs any failure. It then clears the opening
 * flag, adds the theme images and asks for a preview refresh.
 */
package app.theme3

import com.syrono.ai.keyboard.ime.theme.ThemeManager

import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase
import n7.DebugLogger

suspend fun ThemeManager.initDatabase() {
    runCatching {
        if (database == null) {
            database = ThemeDatabase.getInstance(context)
        }
    }.onFailure {
        if (DebugLogger.isLoggable(Int.MIN_VALUE, 1)) {
            DebugLogger.log(1, "theme database: $it")
        }
    }
    // The flag is cleared before the null check, so it is reset even when opening failed.
    databaseOpening.value = false
    if (database == null) return
    runCatching {
        themeDao?.insertThemeImages(Candidates.themeImages())
    }
    requestPreviewRefresh()
}
