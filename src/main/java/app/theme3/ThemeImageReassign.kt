package app.theme3

suspend fun ThemeRepository.reassignThemeImage(oldId: String, newId: String) {
    val existing = themeDao?.getThemeImage(oldId) ?: return
    // Insert before delete, so a failed insert leaves the old row intact.
    themeDao?.insertThemeImages(listOf(existing.copy(id = newId)))
    themeDao?.deleteById(oldId)
}
