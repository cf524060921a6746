package app.support

/**
 * Helper class for splitting text strings using the "||" delimiter.
 */
object TextSplitter {
    /**
     * Splits [text] into non-empty strings using "||" as separator.
     */
    fun splitNonEmpty(text: String): ArrayList<String> {
        // Empty pieces are dropped: "a||||b||" gives [a, b], and "" gives an empty list.
        return text
            .split("||")
            .filter { it.isNotEmpty() }
            .toCollection(ArrayList())
    }
}
