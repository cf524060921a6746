package editor

/**
 * Publishes [expected] if the content generation is still [generation]. When the report is not
 * late and no own edit has happened since, it also updates the caps mode flow and reports
 * [reportedOwnEdit] as an own edit.
 */
internal class ReportEditCoroutine(
  private val session: EditorSession,
  private val generation: Int,
  private val lateReport: Boolean,
  private val ownEditsAtReport: Int,
  private val expected: EditorContent,
  private val reportedOwnEdit: Int,
) {
  suspend fun run() {
    // A stale generation publishes nothing.
    if (session.contentGeneration.get() != generation) return
    // Caps mode and the own edit are reported only if the report is not late and no own edit has
    // happened since.
    val reportCurrent = !lateReport &&
      ownEditsAtReport == session.ownEditTrail.seq
    if (reportCurrent) {
      // Caps mode is updated before the content is published, and the own edit is reported only
      // after it.
      session.mutableActiveCursorCapsModeFlow.value = session.getCapsModeFor(expected)
    }
    session.publishContent(expected)
    if (reportCurrent) session.reportSink.reportOwnEdit(reportedOwnEdit)
  }
}
