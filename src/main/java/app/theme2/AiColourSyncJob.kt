/*
 * Copies the AI-coloured state's current boolean into the theme manager's current-theme flag.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.theme.ThemeManager

internal suspend fun aiColourSyncJob(
    themeManager: Lazy<ThemeManager>,
    aiColoured: MutableState<Boolean>,
) {
    themeManager.value.setCurrentThemeFlag(aiColoured.value)
}
