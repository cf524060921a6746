package app.analytics2

/**
 * Keeps user-made names out of analytics: a custom theme, tone or prompt is reported as "custom",
 * a built-in one by its own name.
 */
object TextStatsHelper {
    /** Custom themes are stored as "custom_theme_<id>". */
    fun normalizeThemeName(themeId: String): String =
        if (themeId.startsWith("custom_theme_")) "custom" else themeId

    fun normalizeThemeName(name: String, isCustom: Boolean): String = themeNameOrCustom(name, isCustom)

    fun themeNameOrCustom(name: String, isCustom: Boolean): String = if (isCustom) "custom" else name

    /** A user's text is reported by its size only: "<prefix>_chars", "<prefix>_words" and "<prefix>_lines". */
    fun textStats(text: String, prefix: String): Map<String, Any> = mapOf(
        "${prefix}_chars" to text.length,
        "${prefix}_words" to text.split(Regex("\\s+")).count { it.isNotEmpty() },
        "${prefix}_lines" to text.lines().size,
    )
}
