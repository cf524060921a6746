/*
 * Removes the first char after the cursor. It records content with textAfterSelection shortened by
 * one as an own edit, then in one batch ends composing, deletes that char and resets the composing
 * region.
 */
package editor

import android.view.inputmethod.InputConnection

suspend fun deleteBeforeCursorCoroutine(
    session: EditorSession,
    content: EditorContent,
    ic: InputConnection,
): Boolean {
    val newTextAfterSelection = content.textAfterSelection.drop(1)
    val newContent = session.buildContentFrom(content, textAfterSelection = newTextAfterSelection)

    session.pushOwnEdit(newContent)

    ic.beginBatchEdit()
    ic.finishComposingText()
    ic.deleteSurroundingText(0, 1)
    session.updateComposingRegion(ic, newContent.composingAtOffset())

    return ic.endBatchEdit()
}
