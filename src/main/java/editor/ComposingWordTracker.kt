package editor

/**
 * Tracks the word being typed as start and end offsets, with -1 in both meaning nothing is
 * tracked. `unconfirmed` holds at most 32 chars typed into it, and `displaced` keeps that text
 * after the cursor leaves.
 */
class ComposingWordTracker {
    @Volatile private var start = -1
    @Volatile private var end = -1
    private var lastFrom = -1
    @Volatile private var inFrontOfWord = false
    private var unconfirmed = ""
    private var displaced = ""

    /**
     * Never goes below minFrom when the tracked word ends at `to`. For example, start 5, end 9 and
     * clampStart(9, 7) give 7.
     */
    fun clampStart(to: Int, minFrom: Int) =
        if (start >= 0 && end == to) maxOf(minFrom, start) else to

    // Drops `removed` chars from the end of the unconfirmed text and appends `inserted`;
    // the result is discarded when it gets longer than maxLength.
    fun updateUnconfirmed(removed: Int, inserted: String?) {
        displaced = ""
        val candidate = inserted?.let { unconfirmed.dropLast(removed).plus(it) }
        unconfirmed = if (candidate != null && candidate.length <= maxLength) candidate else ""
    }

    fun updateRange(from: Int, to: Int) {
        // Tracking continues only if the change begins at the tracked end; otherwise start and end
        // both drop to -1.
        val cursorWasFollowing = end >= 0 && from == end
        end = if (cursorWasFollowing) to else -1
        // minOf keeps the earlier start as the word grows. For example, start 3 and `to` 8 keep 3.
        start = if (end >= 0) minOf(start, to) else -1
        unconfirmed = ""
        displaced = ""
    }

    fun clearUnconfirmed() {
        unconfirmed = ""
    }

    fun onSelectionChanged(selection: TextRange) {
        val stillFollowing = end >= 0 && selection.isCollapsed && selection.start == end
        if (!stillFollowing) {
            // The text is kept so that restoreDisplaced can resume tracking if the cursor returns
            // right after it.
            displaced = unconfirmed
            end = -1
            start = -1
        }
        unconfirmed = ""
    }

    fun onTextChanged(lastFrom: Int, lastTo: Int, removed: Int, inserted: String?, inFrontOfWord: Boolean) {
        // A repeated report of the same change returns early, so unconfirmed is not edited twice.
        val unchanged = end >= 0 && lastFrom == this.lastFrom && lastTo == end
        if (unchanged) return

        val cursorWasFollowing = end >= 0 && end == lastFrom
        // A change away from the tracked end starts a new word at lastFrom - removed, floored at
        // 0.
        if (!cursorWasFollowing) {
            this.inFrontOfWord = inFrontOfWord
            start = (lastFrom - removed).coerceAtLeast(0)
        }
        updateUnconfirmed(removed, inserted)
        this.lastFrom = lastFrom
        end = lastTo
    }

    // Resets the tracking but keeps the unconfirmed text, then appends `text` to it.
    fun replaceUnconfirmed(text: String) {
        val saved = unconfirmed
        reset()
        unconfirmed = saved
        updateUnconfirmed(removed = 0, inserted = text)
    }

    fun reset() {
        start = -1
        end = -1
        lastFrom = -1
        inFrontOfWord = false
        unconfirmed = ""
        displaced = ""
    }

    // Tracks the displaced text again when the text before the collapsed cursor still ends with it.
    fun restoreDisplaced(cursor: TextRange, textBeforeSelection: CharSequence) {
        val text = displaced
        displaced = ""
        if (text.isEmpty() || start >= 0 || !cursor.isCollapsed) return
        if (textBeforeSelection.endsWith(text)) {
            // For example, cursor 12 and displaced "cat" give start 9 and end 12.
            start = cursor.start - text.length
            end = cursor.start
            lastFrom = end - 1
        }
    }

    // Hides the text after the cursor while the cursor sits at the end of a word typed in front of another word.
    fun filterTextAfter(selection: TextRange, textAfterSelection: CharSequence): CharSequence {
        return if (inFrontOfWord && end >= 0 && selection.isCollapsed && selection.start == end) "" else textAfterSelection
    }

    private companion object {
        const val maxLength = 32
    }
}
