package editor

/**
 * True when [position] is the start of the content's selection and the
 * character right before the cursor is a letter or a combining mark, i.e.
 * the cursor still sits inside a word.
 */
fun CursorPositionTracker.Companion.isWordContinuation(position: Int, content: EditorContent): Boolean {
    val localSelection = content.localSelection
    // A negative offset, or an invalid local selection, always gives false.
    if (localSelection.isValid && content.offset >= 0) {
        val lastChar: Char? = if (localSelection.start > 0) {
            // getOrNull yields null when the start lies past the text, and that leads to false.
            content.text.getOrNull(localSelection.start - 1)
        } else {
            null
        }
        val start = content.selection.start
        if (position >= 0 && start == position && lastChar != null) {
            // Combining marks count as part of a word, so a letter followed by a combining accent
            // still continues it.
            if (!Character.isLetter(lastChar)) {
                val type = Character.getType(lastChar).toByte()
                if (type != Character.NON_SPACING_MARK &&
                    type != Character.COMBINING_SPACING_MARK &&
                    type != Character.ENCLOSING_MARK
                ) {
                    return false
                }
            }
            return true
        }
    }
    return false
}
