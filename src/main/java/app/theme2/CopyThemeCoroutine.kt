/*
 * Copies a preset or image theme into a new custom theme on the IO dispatcher, then logs the copy,
 * bumps a reload counter and, when the new theme's file exists, copies it over the edit-theme path
 * and opens the simple theme screen. resolveThemeImageCoroutine does the copy and returns the new
 * name or null, and null shows a failure message instead.
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import androidx.navigation.NavHostController
import app.navigation.ThemeRoutes
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import app.theme3.toCustomThemeName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.HashUtils

/**
 * Copies the chosen theme in the background, logs the copy, copies the result
 * onto the current edit theme file and opens the editor on it.
 */
internal suspend fun copyThemeCoroutine(context: Context, stringContext: Context, cell: ThemeItem, themeManager: Lazy<ThemeManager>, isCopying: MutableState<Boolean>, reloadToken: MutableState<Int>, navController: NavHostController) {
    val result = withContext(Dispatchers.IO) { resolveThemeImageCoroutine(cell, stringContext, themeManager) }
    // The busy flag is cleared before the result is checked, so it resets on failure as well.
    isCopying.value = false
    if (result != null) {
        val source = if (cell is ImageThemeItem) {
            "image_theme"
        } else {
            "bundled_theme"
        }
        // Items that are neither preset nor image items log an empty theme name.
        val themeName = when (cell) {
            is PresetThemeItem -> cell.themeId
            is ImageThemeItem -> cell.theme.themeID
            else -> ""
        }
        AnalyticsFacade.trackEvent("copy_preset_theme", mapOf(Pair("source", source), Pair("theme_name", themeName)))
        reloadToken.value = reloadToken.value + 1
        val source2 = ThemeManager.themeFile(context, result.toCustomThemeName())
        // Navigation happens only when the copied theme file exists; otherwise nothing more is
        // shown.
        if (source2.exists()) {
            val target = ThemeManager.getEditThemePath(context)
            target.parentFile?.mkdirs()
            source2.copyTo(target, overwrite = true)
            NavHostController.navigate(navController, ThemeRoutes.themeSimpleRoute(result, edit = false))
        }
    } else {
        HashUtils.showMessage(stringContext, StringResources.theme__copy_failed, context, 0)
    }
}
