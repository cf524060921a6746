/*
 * Theme source holding a file path, printed as Ready(path=...).
 */
package app.theme3

data class FileThemeSource(val path: String) : ThemeSource {
	override fun toString(): String = "Ready(path=$path)"
}
