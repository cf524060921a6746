package editor

import android.view.inputmethod.InputConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Matches [newSelection] against the queued expected contents. A match is published on the main
 * thread unless a resync is pending; otherwise the edit is applied through the connection.
 * Does nothing if the content generation has changed.
 */
class ApplySelectionCoroutine(
  private val session: EditorSession,
  private val generation: Int,
  private val connection: InputConnection,
  private val editorInfo: EditorInfoWrapper,
  private val newSelection: TextRange,
  private val composing: TextRange,
  private val lateReport: Boolean,
  private val ownEditsAtReport: Int,
  private val reportedOwnEdit: Int,
) {
  suspend fun run() {
    val queue = session.expectedContentQueue
    // A changed generation means this selection belongs to older content, so it is ignored.
    if (generation != session.contentGeneration.get()) return
    // An exact match on (newSelection, composing) first, then a match on newSelection alone.
    val expected = queue.consumeUntil(
      { content -> content.selection == newSelection && content.composing == composing },
      { content -> content.selection == newSelection },
    )
    // With no match, the typed run is trimmed through newSelection; with a match, it is cleared.
    val expectedContent = if (expected == null) {
      session.typedRun.removeThrough(newSelection)
      null
    } else {
      // A pending resync discards the match, so the edit goes through applyEdit instead.
      val current = if (!session.resyncOnNextUpdate) expected else null
      session.typedRun.clear()
      current
    }
    if (expectedContent != null) {
      // Publishing runs on the main thread, without a re-dispatch if the caller is already there.
      withContext(Dispatchers.Main.immediate) {
        ReportEditCoroutine(
          session, generation, lateReport, ownEditsAtReport,
          expectedContent, reportedOwnEdit
        ).run()
      }
    } else {
      session.applyEdit(
        connection, editorInfo, newSelection, composing, generation, lateReport,
        ownEditsAtReport, reportedOwnEdit
      )
    }
  }
}
