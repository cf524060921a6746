package app.voice

/**
 * Text around the cursor in the focused field, with the selection, the IME options and the
 * field's label.
 */
data class TextAround(
    val before: String,
    val after: String,
    val selStart: Int,
    val selEnd: Int,
    val imeOptions: Int,
    val label: String?,
) {
    /**
     * Only the text on either side of the cursor counts; the selection, options and label are
     * ignored.
     */
    val hasText: Boolean get() = before.isNotEmpty() || after.isNotEmpty()

    // Reports only the lengths, never the text itself.
    override fun toString(): String =
        "TextAround(${before.length}+${after.length} chars, $selStart..$selEnd)"

    companion object {
    }
}
