package app.sync2

/**
 * applyThemeAndLanguage reads only selectAfter from this.
 */
data class ThemeResolution(
    val keepLocal: Boolean,
    val selectAfter: String?,  // Theme to select, or null to leave it unchanged.
)
