/*
 * Replaces the offset characters before the cursor with committed as composing text. It publishes
 * the updated content, then applies the change to the editor inside one batch edit and returns the
 * result of ending that batch.
 */
package editor

import android.view.inputmethod.InputConnection

/**
 * Replaces the last [offset] characters before the cursor with [committed]
 * as composing text, inside one batch edit.
 */
internal suspend fun EditorSession.textCommitTask(
    offset: Int,
    ic: InputConnection,
    content: EditorContent,
    actualSelection: TextRange,
    committed: String,
): Boolean {
    ic.beginBatchEdit()
    val newOffset = actualSelection.start - offset
    // With start 10, offset 3 and committed "abc", the region 7 to 10 is replaced and the cursor
    // lands at 10.
    val cursorAfterCommit = TextRange.collapsed(newOffset + committed.length)
    val shown = content.textBeforeSelection.dropLast(offset) + committed
    val updated = buildContentFrom(
        content,
        selection = cursorAfterCommit,
        textBeforeSelection = shown,
        composing = null,
    )
    pushOwnEdit(updated)
    ic.setComposingRegion(actualSelection.start - offset, actualSelection.start)
    ic.setComposingText(committed, 1)
    updateComposingRegion(ic, updated.composing)
    return ic.endBatchEdit()
}
