package editor

/**
 * Tracks the position of the last commit, with a bounded stack of earlier positions to
 * fall back to when text before it is deleted. -1 when nothing is known.
 */
data class LastCommitPosition(@Volatile private var pos: Int) {
    /**
     * Strictly increasing from first to last, and every entry lies below pos.
     */
    private val earlier = ArrayDeque<Int>()

    /**
     * Copies only pos; the copy starts with no earlier positions.
     */
    constructor(other: LastCommitPosition) : this(other.pos)

    @Synchronized
    fun applyEdit(edit: SelectionAction, selection: TextRange, inserted: Int): Int {
        when (edit) {
            SelectionAction.NONE -> {}
            SelectionAction.PICK -> recordSelection(inserted, selection)
            SelectionAction.DELETE -> restorePosition(selection)
        }
        return pos
    }

    /**
     * Moves the position to the end of [selection], remembering the old position and
     * [inserted] when they lie before it. Resets when [selection] is not valid.
     */
    @Synchronized
    fun recordSelection(inserted: Int, selection: TextRange) {
        if (selection.isValid) {
            val e = maxOf(selection.start, selection.end)
            // Remembered positions at or after the new one are no longer earlier.
            while (earlier.isNotEmpty() && earlier.last() >= e) earlier.removeLast()
            // Old pos is pushed before inserted, so an inserted value at or below pos is dropped.
            // For example, pos 10, inserted 5, e 20 keeps 10 only.
            if (pos in 0..<e) rememberPosition(pos)
            if (inserted in 0..<e) rememberPosition(inserted)
            pos = e
        } else {
            reset()
        }
    }

    /** Falls back to an earlier position when text before the current one was removed. For DELETE. */
    @Synchronized
    fun restorePosition(selection: TextRange) {
        val selectionStart = minOf(selection.start, selection.end)
        if (selectionStart < pos) {
            // Pop anchors whose position is strictly after the new cursor, then take the
            // most recent remaining one.
            while (earlier.isNotEmpty() && earlier.last() > selectionStart) earlier.removeLast()
            pos = earlier.removeLastOrNull() ?: -1
        }
    }

    /** Fully resets when the selection starts before the position. */
    @Synchronized
    fun resetIfBeforeSelection(selection: TextRange) {
        val selectionStart = minOf(selection.start, selection.end)
        if (selectionStart < pos) reset()
    }

    /** Remembers [position] when it lies after the last remembered position. */
    fun rememberPosition(position: Int) {
        // Keeps the stack strictly increasing. The synchronized callers hold the lock.
        if (earlier.isNotEmpty() && earlier.last() >= position) return
        earlier.addLast(position)
        // Cap depth so a long session can't grow the stack without bound.
        if (earlier.size > 16) earlier.removeFirst()
    }

    @Synchronized
    fun reset() {
        pos = -1
        earlier.clear()
    }

    private companion object
}
