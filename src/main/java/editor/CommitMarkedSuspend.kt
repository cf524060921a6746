/*
 * Commits text at the selection through the InputConnection. Before sending anything, it builds
 * the editor content expected after the commit and hands it to pushOwnEdit. It then commits the
 * text, adds the optional trailing space and resets the composing region from that expected
 * content.
 */
package editor

import android.view.inputmethod.InputConnection

private suspend fun ComposingSession.commitMarkedSuspend(
    selection: TextRange,
    text: String,
    content: EditorContent,
    spaceAfter: Boolean,
    marksLastCommit: Boolean,
    ic: InputConnection
) {
    // The cursor lands right after the inserted text, not after the optional space: selection
    // start 5 with text "ab" gives 7.
    val postMark = TextRange(selection.start + text.length)
    val commitKeywords = buildContentFrom(
        buffer = content,
        composing = postMark,
        textBefore = content.textBeforeSelection() + text,
        textAfter = if (spaceAfter) " " + content.textAfterSelection() else content.textAfterSelection(),
        selectionAction = if (marksLastCommit) SelectionAction.PICK else SelectionAction.NONE,
        selection = selection.start
    )
    // The expected content is pushed before any InputConnection call runs.
    pushOwnEdit(commitKeywords)
    ic.commitText(text, 1)
    if (spaceAfter) {
        // A newCursorPosition of 0 leaves the cursor before the space, so it matches postMark.
        ic.commitText(" ", 0)
    }
    updateComposingRegion(ic, commitKeywords.composingAtOffset())
}
