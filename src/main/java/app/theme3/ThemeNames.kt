/*
 * Builds custom theme names by prefixing, so abc becomes custom_theme_abc.
 */
package app.theme3

object ThemeNames {
	fun toCustomThemeName(themeId: String): String {
		return "custom_theme_$themeId"
	}
}
