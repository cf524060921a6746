/*
 * Renames a stored theme image by inserting a copy under newId and then deleting oldId; if oldId
 * is missing, nothing changes.
 */
package app.theme3

import com.syrono.ai.keyboard.ime.theme.ThemeManager

suspend fun ThemeManager.reassignThemeImage(oldId: String, newId: String) {
    val existing = themeDao?.getThemeImage(oldId) ?: return
    themeDao?.insertThemeImages(listOf(existing.copy(id = newId)))
    themeDao?.deleteById(oldId)
}
