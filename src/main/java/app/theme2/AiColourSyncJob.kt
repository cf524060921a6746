package app.theme2

import androidx.compose.runtime.MutableState
import app.theme3.ThemeRepository

/**
 * Copies the current aiColoured value into the repository's current-theme flag.
 */
internal suspend fun aiColourSyncJob(
    themeManager: Lazy<ThemeRepository>,
    aiColoured: MutableState<Boolean>,
) {
    themeManager.value.setCurrentThemeFlag(aiColoured.value)
}
