package editor

import android.view.inputmethod.InputConnection

/**
 * Moves the selection to [actualSelection]: rebuilds the batch around it,
 * publishes it and sets the selection in the editor.
 */
internal suspend fun EditorSession.selectionMoveTask(content: EditorContent,
    actualSelection: TextRange,
    ic: InputConnection) {
    // The batch gets the selection shifted by -offset. With offset 100, 105..108 becomes 5..8. The
    // rebuilt content keeps the absolute range.
    val moved = buildContentFrom(
        EditorContent.withSelection(content, actualSelection.shiftedBy(-content.offset)),
        selection = actualSelection,
    )
    pushOwnEdit(moved)
    ic.setSelection(actualSelection.start, actualSelection.end)
    updateComposingRegion(ic, moved.composing)
}
