/*
 * Swaps the last `replaced` chars before the cursor for a composing replacement in one batch edit.
 * It updates the session content and the deleted-content record before the InputConnection calls,
 * then returns endBatchEdit's result.
 */
package editor

import android.view.inputmethod.InputConnection

suspend fun replaceComposingCoroutine(
    ic: InputConnection,
    session: EditorSession,
    content: EditorContent,
    end: Int,
    start: Int,
    replaced: Int,
    replacement: String,
): Boolean {
    ic.beginBatchEdit()

    val cursor = end
    val newSelection = TextRange(cursor, cursor)
    val newTextBeforeCursor = content.textBeforeSelection().dropLast(replaced) + replacement
    val newContent = session.buildContentFrom(content,
        newSelection, newTextBeforeCursor, selectionAction = null)

    session.applyContentUpdate(content, newContent)
    session.recordDeletedContent(newContent)
    // Selects the replaced chars before start, e.g. start 8 and replaced 3 give 5..8, which
    // setComposingText then overwrites.
    ic.setComposingRegion(start - replaced, start)
    ic.setComposingText(replacement, 1)
    session.updateComposingRegion(ic, newContent.composingAtOffset())

    return ic.endBatchEdit()
}
