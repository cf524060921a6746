package app.dictionary2

/** A raw entry as it appeared in the export; [shortcut] is null when
 *  the column is missing or blank. */
data class DictionaryEntry(
    val word: String,
    val shortcut: String?,
) {
    override fun toString(): String = "Entry(word=$word, shortcut=$shortcut)"
}
