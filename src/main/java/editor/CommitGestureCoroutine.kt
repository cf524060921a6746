/*
 * Commits a gesture's text over the current composing word. It builds the resulting content with a
 * collapsed cursor and records it as an own edit, then drives the InputConnection and returns the
 * result of its last call.
 */
package editor

import android.os.SystemClock
import android.view.inputmethod.InputConnection

suspend fun commitGestureCoroutine(
    composing: TextRange,
    text: String,
    content: EditorContent,
    session: EditorSession,
    commit: CommitMode,
    ic: InputConnection,
): Boolean {
    // The end shifts by how much the composing word grows or shrinks: composing 10..13 holding
    // "abc" with text "abcd" gives 13 + 4 - 3 = 14.
    val composingEnd = composing.end + text.length - content.composingText().length
    val selection = TextRange(composingEnd, composingEnd)

    session.typedRun.updateRange(content.maybeSelectionAtOffset().start, selection.start)

    val fullText = content.shortText
    val replaceStart = content.localComposing.start.coerceIn(0, fullText.length)
    val replaceEnd = content.localComposing.end.coerceIn(replaceStart, fullText.length)

    val newTextBeforeCursor = fullText.substring(0, replaceStart) + text
    val newTextAfterCursor = fullText.substring(replaceEnd)

    val newContent = session.buildContentFrom(content,
        selection, newTextBeforeCursor, newTextAfterCursor, SelectionAction.PICK, composing.start)

    session.pushOwnEdit(newContent)

    return when (commit) {
        CommitMode.IN_PLACE -> {
            // These are the chars of the composing word before and after the selection, floored at
            // 0. For example, localComposing 2..7 with selection 5..5 gives 3 and 2, which
            // deleteSurroundingText removes once composing is finished.
            val beforeOffset = (content.localSelection.start - content.localComposing.start).coerceAtLeast(0)
            val afterOffset = (content.localComposing.end - content.localSelection.end).coerceAtLeast(0)
            session.setInPlaceEdit(InPlaceEdit(
                composing.start,
                content.maybeSelectionAtOffset().start,
                selection.start,
                SystemClock.uptimeMillis()
            ))
            ic.finishComposingText()
            ic.deleteSurroundingText(beforeOffset, afterOffset)
            ic.commitText(text, 1)
        }

        else -> {
            ic.setComposingText(text, 1)
            ic.finishComposingText()
        }
    }
}
