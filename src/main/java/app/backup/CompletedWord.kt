package app.backup

/**
 * A word the user completed, with its start position and how it was entered or corrected.
 */
data class CompletedWord(
    val word: String,
    val start: Int,
    private var wasSuggestion: Boolean = false,
    private var wasAutoCorrected: Boolean = false,
    private var wasReverted: Boolean = false,
) {
    /**
     * These flags only ever go from false to true; nothing here clears them.
     */
    fun markSuggestion() { wasSuggestion = true }
    fun markAutoCorrected() { wasAutoCorrected = true }
    fun markReverted() { wasReverted = true }
}
