/*
 * Adopts a reported editor content only while it is current: the generation must match and, for a
 * reread, no own edit may have happened since the report. Otherwise it returns false and changes
 * nothing. Adopted content becomes the active content, clears field reads and the resync flag, and
 * syncs the move sequence.
 */
package editor

import android.view.inputmethod.InputConnection

fun rereadReportCoroutine(
    generation: Int,
    session: EditorSession,
    isReread: Boolean,
    ownEditsAtReport: Int,
    lateReport: Boolean,
    content: EditorContent,
    reportedOwnEdit: Int,
    composing: TextRange,
    ic: InputConnection,
): Boolean {
    val contentIsCurrent = generation == session.contentGeneration.get() &&
            (!isReread || ownEditsAtReport == session.ownEditTrail.seq)

    if (!contentIsCurrent) return false

    // Only a timely report with no own edit since then also refreshes the caps mode and records
    // reportedOwnEdit.
    val movedAndAdopting = !lateReport && ownEditsAtReport == session.ownEditTrail.seq
    if (movedAndAdopting) {
        session.mutableActiveCursorCapsModeFlow.value = session.getCapsModeFor(content)
    }

    session.fieldReads.clear()
    session.publishSession(content)
    session.setContentMoveSeq(session.cursorMoves.seq)
    session.mutableActiveContentFlow.value = content
    session.clearResyncFlag()
    if (movedAndAdopting) session.ownEditRecorder().recordOwnEdit(reportedOwnEdit)

    // Pushes the content's composing region to the editor when it differs from the reported one
    // and no own edit happened since the report.
    if (content.composingAtOffset() != composing && ownEditsAtReport == session.ownEditTrail.seq) {
        session.updateComposingRegion(ic, content.composingAtOffset())
    }
    return true
}
