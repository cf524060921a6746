package app.editor.compose

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Undo/redo history.
 * - Tracks text + selection.
 * - Groups consecutive typing/deleting within a word into a single entry per "run".
 */
class UndoRedoHistory(
    private val maxSteps: Int = 100
) {
    /**
     * Both stacks are snapshots with the most recent entry last.
     */
    private val undoStack = ArrayDeque<TextFieldValue>()
    private val redoStack = ArrayDeque<TextFieldValue>()

    // Kind of the current run
    private var run: TypingState = TypingState.NONE
    // Where the current run should continue from (cursor index)
    private var runCursor: Int = -1

    /**
     * Returns null and leaves all state untouched when there is nothing to redo.
     */
    fun redo(current: TextFieldValue): TextFieldValue? {
        val next = if (redoStack.isEmpty()) null else redoStack.removeLast()
        if (next == null) return null

        // Push the current state to undo, then apply redo state.
        undoStack.addLast(TextFieldValue(current.text, current.selection))

        // Ending a run when redo happens
        run = TypingState.NONE
        runCursor = -1

        return next
    }

    private fun classifyEdit(before: TextFieldValue, after: TextFieldValue): TypingState {
        // Only edits between two plain cursors can be part of a run.
        if (before.selection.collapsed && after.selection.collapsed) {
            val bCursor = before.selection.start
            val a = after.text
            val b = before.text
            val delta = a.length - b.length

            if (delta > 0) {
                // Insertion at the cursor, with the cursor moving to the end of the inserted text.
                val insertedEnd = delta + bCursor
                if (after.selection.start == insertedEnd && insertedEnd <= a.length) {
                    if (a.startsWith(b.substring(0, bCursor))) {
                        if (a.substring(insertedEnd) == b.substring(bCursor)) {
                            val inserted = a.substring(bCursor, insertedEnd)
                            // A space, punctuation or a paste with such characters yields NONE, so
                            // word boundaries start a new entry.
                            val single = inserted.all { ch ->
                                ch.isLetterOrDigit() || ch.category == CharCategory.NON_SPACING_MARK || ch.category == CharCategory.COMBINING_SPACING_MARK
                            }
                            return if (single) TypingState.TYPING else TypingState.NONE
                        }
                    }
                }
                return TypingState.NONE
            }

            // Deletion before the cursor, with the cursor moving to the start of the removed text.
            val removedStart = bCursor + delta
            // removedStart must not be negative, or the substring call below would fail.
            if (removedStart >= 0 && after.selection.start == removedStart) {
                val prefix = b.substring(0, removedStart)
                val suffix = b.substring(bCursor)
                return if (a == prefix + suffix) TypingState.DELETING else TypingState.NONE
            }
        }

        return TypingState.NONE
    }

    fun recordChange(old: TextFieldValue, new: TextFieldValue) {
        if (old.text == new.text) {
            // Selection-only change: the run survives only if the cursor stays where the run left it.
            if (new.selection != old.selection) {
                // A cursor resting exactly where the run stopped keeps the run going.
                if (runCursor >= 0 && new.selection.collapsed && new.selection.start == runCursor) {
                    return
                }
                run = TypingState.NONE
                runCursor = -1
            }
            return
        }

        val kind = classifyEdit(old, new)

        // A new entry is added unless this edit continues the current run at its cursor.
        val shouldAddEntry = kind == TypingState.NONE ||
            kind != run ||
            runCursor < 0 ||
            !old.selection.collapsed ||
            old.selection.start != runCursor

        // Only the first edit of a run stores a snapshot, so one undo reverts the whole run.
        if (shouldAddEntry) {
            // Add the snapshot of the state BEFORE this change. That's what we undo to.
            undoStack.addLast(TextFieldValue(old.text, old.selection))

            // Cap the stack
            while (undoStack.size > maxSteps) undoStack.removeFirst()
        }

        // Any normal edit invalidates redo history
        redoStack.clear()

        // Update run state
        run = kind
        // A cursor of -1 means no run is active.
        runCursor = if (kind != TypingState.NONE) new.selection.start else -1
    }

    /**
     * Returns null when the undo stack is empty. The caller applies the returned value.
     */
    fun undo(current: TextFieldValue): TextFieldValue? {
        val prev = if (undoStack.isEmpty()) null else undoStack.removeLast()
        if (prev == null) return null

        // Current becomes redo target
        redoStack.addLast(TextFieldValue(current.text, current.selection))

        // Ending a run when the user navigates undo/redo
        run = TypingState.NONE
        runCursor = -1

        return prev
    }

    companion object
}
