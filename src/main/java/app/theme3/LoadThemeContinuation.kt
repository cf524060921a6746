/*
 * Forwards a theme id to ThemeManager's removal of that theme's image file.
 */
package app.theme3

import com.syrono.ai.keyboard.ime.theme.ThemeManager

import android.content.Context

suspend fun LoadThemeContinuation(repository: ThemeManager, context: Context, themeId: String) {
	ThemeManager.removeThemeImageFile(repository, context, themeId)
}
