/*
 * Replaces the last rm characters before the cursor with finalText inside one batch edit. It first
 * rebuilds the session content with the cursor after the new text, then sets that span as the
 * composing region and composing text.
 */
package editor

import android.support.v4.media.session.a_2
import android.view.inputmethod.InputConnection

internal suspend fun commitTextContinuation(rm: Int, connection: InputConnection, finalText: String, session: EditorSession, selection: TextRange, content: EditorContent): Boolean {

    connection.beginBatchEdit()
    // Example: with the cursor at 10, rm of 3 and a four-character finalText, start is 7 and the
    // collapsed selection sits at 11.
    val start = selection.start - rm
    val end = finalText.length + start
    val intermediateSelection = TextRange.create(end, end)

    val textBeforeCursor = content.textBeforeSelection().dropLast(rm) + finalText

    val newSession = session.buildContentFrom(content, intermediateSelection, textBeforeCursor)

    session.applyContentUpdate(content, newSession)

    // Widen the replaced span backwards over combining marks so the composing
    // region starts on a base character.
    val textBefore = content.textBeforeSelection()
    val removeCount =
        if (rm > 0 && rm < textBefore.length) {
            var bs = textBefore.length - rm
            while (bs > 0 &&
                (
                    a_2.T(textBefore[bs]) == CharCategory.NON_SPACING_MARK ||
                        a_2.T(textBefore[bs]) == CharCategory.ENCLOSING_MARK
                    )
            ) {
                bs--
            }
            // If bs reaches 0, the whole text before the cursor becomes the replaced span.
            textBefore.length - bs
        } else {
            rm
        }
    val adjustedSuffix =
        if (removeCount > rm) {
            // Puts back the marks that were pulled into the span, so that widening it loses no
            // text.
            textBefore.substring(textBefore.length - removeCount, textBefore.length - rm) + finalText
        } else {
            finalText
        }
    connection.setComposingRegion(content.selectionAtOffset.start - removeCount, content.selectionAtOffset.start)
    connection.setComposingText(adjustedSuffix, 1)
    session.updateComposingRegion(connection, newSession.composingAtOffset)
    return connection.endBatchEdit()

}
