/*
 * Duplicates a custom theme's image row under a new theme name, doing nothing if the DAO or source
 * row is missing.
 */
package app.theme3

import com.syrono.ai.keyboard.ime.theme.ThemeManager

suspend fun CopyThemeImage(repository: ThemeManager, name: String, copyId: String) {
	val dao = repository.getThemeDao() ?: return
	val current = dao.getThemeImage(ThemeNames.toCustomThemeName(name))
	if (current != null) repository.getThemeDao()?.insertThemeImages(listOf(current.copy(themeName = copyId)))
}
