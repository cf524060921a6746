package app.spelling

/**
 * Helper for the autowrite exclusion list (comma-separated language tags).
 *
 * Autowrite is off for a language when its tag appears in the list.
 */
object LanguageTagFilter {
    /**
     * A tag counts as off only on an exact match after trimming, so "en" does not match "en-US".
     */
    fun isAutoWriteOn(languageTag: String, autoWriteOff: String): Boolean =
        languageTag !in parseList(autoWriteOff)

    /**
     * @param autoWriteOff current value of the preference
     * @param languageTag  language to update
     * @param turnOff      true → add the tag to the list (disable autowrite);
     *                     false → remove the tag from the list (re-enable autowrite)
     * @return             updated comma-separated string
     */
    fun updateList(autoWriteOff: String, languageTag: String, turnOff: Boolean): String {
        val current = parseList(autoWriteOff).toMutableSet()
        if (turnOff) current.add(languageTag) else current.remove(languageTag)
        // Sorting keeps the stored string the same for the same set of tags, whatever order they
        // were added in.
        return current.sorted().joinToString(",")
    }

    /**
     * Spaces and blank entries are dropped: "en, ,de" gives {en, de}, and "" gives an empty set.
     */
    fun parseList(csv: String): Set<String> =
        csv.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
}
